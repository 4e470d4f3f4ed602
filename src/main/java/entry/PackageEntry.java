/*
 * Identifies an app by package and class name, as in the hidden-app list; Gson stores the fields
 * under the keys pkg and className.
 */
package entry;

import com.google.gson.annotations.SerializedName;

public class PackageEntry {
	@SerializedName("pkg")
	public String packageName;
	@SerializedName("className")
	public String className;

	public PackageEntry() {
	}

	public PackageEntry(String packageName, String className) {
		this.packageName = packageName;
		this.className = className;
	}
}
