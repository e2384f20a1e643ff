/*
 * Callbacks through which the permission dispatcher reports each request outcome back to the
 * activity.
 */
package wali.panduan.sholat.lengkap2.permission;

public interface MainActivityPermissionInterface {
	void showRationaleDialog(PermissionRequest request, int requestCode);
	void onRequestGranted(int requestCode);
	void onRequestDenied(int requestCode, boolean notAskAgain);

	void onRequestAlreadyGranted(int requestCode);
}
