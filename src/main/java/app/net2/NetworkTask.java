/*
 * Binds TypeCapture to ApiResponse and adds no members of its own.
 */
package app.net2;

import reflect.TypeCapture;

public class NetworkTask extends TypeCapture<ApiResponse> {
}
