package unnamed;

/**
 * DeviceInfo.java This class holds the identity of the handset that the ad
 * requests carry
 * 
 * 
 */
final class DeviceInfo {

	/** The IMEI of the phone, "" when the platform does not tell it. */
	static String imei = readImei();

	private static String readImei() {
		String[] keys = { "com.imei", "phone.imei", "com.nokia.IMEI", "com.sonyericsson.imei", "IMEI" };
		for (int i = 0; i < keys.length; i++) {
			String value = System.getProperty(keys[i]);
			if (value != null && value.trim().length() > 0) {
				return value.trim();
			}
		}
		return "";
	}
}
