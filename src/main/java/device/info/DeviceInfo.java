/*
 * Read-only strings describing the device, its platform and the app's package.
 */
package device.info;

public interface DeviceInfo {
    String getDeviceManufacturer();

    String getDevicePlatformType();

    String getDevicePlatformVersion();

    String getDeviceModel();

    String getPackageName();
}
