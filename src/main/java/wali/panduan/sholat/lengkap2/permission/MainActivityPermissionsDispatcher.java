/*
 * Maps fixed request codes to groups of Android permissions and runs the runtime request flow for
 * an activity that implements MainActivityPermissionInterface. askPermission checks the target
 * SDK, then current grants, then whether a rationale is due, and either reports success at once,
 * hands a ShowPermissionRequest to the activity's rationale dialog, or asks the system. The
 * activity must forward its permission result to onRequestPermissionsResult with the same request
 * code, which reports granted or denied back through the interface. Both steps share the static
 * listPermissions map.
 */
package wali.panduan.sholat.lengkap2.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class MainActivityPermissionsDispatcher {

    /**
     * Each code doubles as the key into listPermissions and as the requestCode passed to the
     * system, so results come back under the same number.
     */
    public static final int REQUEST_SHOWCAMERA = 0;
    public static final int REQUEST_SHOWCONTACTS = 1;
    public static final int REQUEST_STORAGE = 2;
    public static final int REQUEST_LOCATION = 3;
    public static final int REQUEST_CALENDAR = 4;
    public static final int REQUEST_MICROPHONE = 5;
    public static final int REQUEST_PHONE = 6;
    public static final int REQUEST_BODYSENSORS = 7;
    public static final int REQUEST_SMS = 8;
    public static final int REQUEST_READ_PHONE_STATE = 9;
    public static final int REQUEST_LOCATION_STORAGE = 10;

    private static final String[] PERMISSION_SHOWCAMERA = new String[]{Manifest.permission.CAMERA};
    private static final String[] PERMISSION_SHOWCONTACTS = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };
    private static String[] PERMISSION_STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_LOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PERMISSION_CALENDAR = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private static final String[] PERMISSION_MICROPHONE = new String[]{Manifest.permission.RECORD_AUDIO};
    private static final String[] PERMISSION_PHONE = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };
    private static final String[] PERMISSION_BODYSENSORS = new String[]{Manifest.permission.BODY_SENSORS};
    private static final String[] PERMISSION_SMS = new String[]{
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS
    };
    private static final String[] PERMISSION_READ_PHONE_STATE = new String[]{Manifest.permission.READ_PHONE_STATE};
    private static final String[] PERMISSION_LOCATION_STORAGE = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Filled once in the static block; askPermission, onRequestPermissionsResult and
     * ShowPermissionRequest all look up the permission group here by request code.
     */
    public static Map<Integer, String[]> listPermissions = new HashMap<>();

    static {
        listPermissions.put(REQUEST_SHOWCAMERA, PERMISSION_SHOWCAMERA);
        listPermissions.put(REQUEST_SHOWCONTACTS, PERMISSION_SHOWCONTACTS);
        listPermissions.put(REQUEST_STORAGE, PERMISSION_STORAGE);
        listPermissions.put(REQUEST_LOCATION, PERMISSION_LOCATION);
        listPermissions.put(REQUEST_CALENDAR, PERMISSION_CALENDAR);
        listPermissions.put(REQUEST_MICROPHONE, PERMISSION_MICROPHONE);
        listPermissions.put(REQUEST_PHONE, PERMISSION_PHONE);
        listPermissions.put(REQUEST_BODYSENSORS, PERMISSION_BODYSENSORS);
        listPermissions.put(REQUEST_SMS, PERMISSION_SMS);
        listPermissions.put(REQUEST_READ_PHONE_STATE, PERMISSION_READ_PHONE_STATE);
        listPermissions.put(REQUEST_LOCATION_STORAGE, PERMISSION_LOCATION_STORAGE);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        } else {
        }

    }

    public static String TAG = "ActivityPermDispatc";
    private MainActivityPermissionsDispatcher() {
    }

    /**
     * The activity must implement MainActivityPermissionInterface, since every outcome is
     * delivered by casting to it; otherwise a ClassCastException is thrown.
     */
    public static void askPermission(Activity thisActivity, int valuePermission){
        String[] valuePermList = listPermissions.get(valuePermission);
        // Apps targeting below Marshmallow get permissions at install time, so the request is
        // reported as already granted without asking.
        if(PermissionUtils.getTargetSdkVersion(thisActivity)<Build.VERSION_CODES.M){
            ((MainActivityPermissionInterface)thisActivity).onRequestAlreadyGranted(valuePermission);
            return;
        }
        // Every permission in the group has to be held for this branch; one missing permission
        // sends the flow to the rationale or request path.
        if (PermissionUtils.hasSelfPermissions(thisActivity, valuePermList)) {
            ((MainActivityPermissionInterface)thisActivity).onRequestAlreadyGranted(valuePermission);
        } else {
            // When a rationale is due the system request is deferred: the activity shows its
            // dialog and the request object's proceed or cancel continues the flow.
            if (PermissionUtils.shouldShowRequestPermissionRationale(thisActivity, valuePermList)) {
                Log.w(TAG, "MASUK KE RATIONALE");
                ((MainActivityPermissionInterface)thisActivity).showRationaleDialog(new ShowPermissionRequest(thisActivity, valuePermission), valuePermission);
            } else {
                // The result arrives in the activity's permission callback, which must call
                // onRequestPermissionsResult with this same code.
                ActivityCompat.requestPermissions(thisActivity, valuePermList, valuePermission);
            }
        }
    }

    /**
     * valuePermission is the request code the system returns, used to find the same group that was
     * asked for.
     */
    public static void onRequestPermissionsResult(@NonNull Activity thisActivity, int valuePermission,
                                                  @NonNull int[] grantResults) {
        Log.w("ActivityDispatcher", "onRequestPermissionsResult " + valuePermission + " - " + grantResults);
        // Below Marshmallow the grant array is not relied on; the current grant state decides, and
        // a missing permission is reported as a permanent denial.
        if (PermissionUtils.getTargetSdkVersion(thisActivity) < Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasSelfPermissions(thisActivity, listPermissions.get(valuePermission))) {
                ((MainActivityPermissionInterface)thisActivity).onRequestDenied(valuePermission, true);
                return;
            }
        }
        // Success needs verifyPermissions to accept the whole grantResults array; otherwise the
        // denial branch decides notAskAgain.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            Log.w("ActivityDispatcher", "onRequestGranted ");
            ((MainActivityPermissionInterface)thisActivity).onRequestGranted(valuePermission);

            return;
        } else {
            // No rationale to show after a denial means the user chose never ask again, so
            // notAskAgain is the opposite of the rationale check for the same group.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(thisActivity, listPermissions.get(valuePermission))) {
                ((MainActivityPermissionInterface)thisActivity).onRequestDenied(valuePermission, true);
            } else {
                ((MainActivityPermissionInterface)thisActivity).onRequestDenied(valuePermission, false);
            }
            return;
        }
    }


    /**
     * Handed to the activity's rationale dialog so the user's choice can resume or end the request
     * for the stored code.
     */
    private static final class ShowPermissionRequest implements PermissionRequest {

        /**
         * A weak reference lets the activity be collected if it goes away while the dialog is
         * pending; both methods then do nothing.
         */
        private final WeakReference<Activity> weakTarget;
        private final int requestCode;

        private ShowPermissionRequest(Activity target, int valuePermission) {
            this.weakTarget = new WeakReference<Activity>(target);
            this.requestCode = valuePermission;
        }

        /**
         * Issues the deferred system request; the result again comes back through
         * onRequestPermissionsResult.
         */
        @Override
        public void proceed() {
            Activity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, listPermissions.get(requestCode), requestCode);
        }

        /**
         * Declining the rationale is reported as a denial with notAskAgain true.
         */
        @Override
        public void cancel() {
            Activity target = weakTarget.get();
            if (target == null) return;
            ((MainActivityPermissionInterface)target).onRequestDenied(requestCode, true);
        }
    }

}
