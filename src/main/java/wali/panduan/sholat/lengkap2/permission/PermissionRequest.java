/*
 * Lets a rationale dialog continue or abandon a pending permission request.
 */
package wali.panduan.sholat.lengkap2.permission;

public interface PermissionRequest{
    void proceed();
    void cancel();
}
