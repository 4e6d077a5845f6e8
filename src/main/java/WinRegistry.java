import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the Windows registry with reg.exe, the same tool that option.auto() uses to add and delete
 * the autorun value.
 */
public class WinRegistry {
	public static final int HKEY_LOCAL_MACHINE = 0x80000002;

	/**
	 * Returns the REG_SZ data of valueName under key, or null when the value is not there. Any hkey
	 * other than HKEY_LOCAL_MACHINE is read under HKEY_CURRENT_USER.
	 */
	public static String readString(int hkey, String key, String valueName) throws IOException {
		// Only HKLM is kept apart; any other hkey falls through to HKCU.
		String root = (hkey == HKEY_LOCAL_MACHINE) ? "HKLM\\" : "HKCU\\";
		Process p = Runtime.getRuntime().exec(new String[] { "reg", "query", root + key, "/v", valueName });
		// reg prints the value as: name, type and data, separated by spaces.
		BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line = null;
		String value = null;
		while ((line = reader.readLine()) != null) {
			int type = line.indexOf("REG_SZ");
			// Only a line that starts with valueName and holds REG_SZ counts. A later such line
			// replaces an earlier one. A value of another type leaves null.
			if (type >= 0 && line.trim().startsWith(valueName))
				value = line.substring(type + "REG_SZ".length()).trim();
		}
		reader.close();
		return value;
	}
}
