// Stand-in for the IronSource SDK's AdInfo (not served here).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
