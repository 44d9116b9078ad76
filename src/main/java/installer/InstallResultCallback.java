/*
 * Receives profile-installer events: a compressed-profile notice, and result codes with optional
 * data.
 */
package installer;

public interface InstallResultCallback {
    void onProfileCompressed();

    void onResultReceived(int code, Object data);
}
