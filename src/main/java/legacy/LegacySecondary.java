/*
 * Deprecated, empty subclass of app.anim.AnimBase, adding no members.
 */
package legacy;

@Deprecated
public class LegacySecondary extends app.anim.AnimBase {}
