/**
 * Shared by the analytics stand-ins in stubs/: each call they take is recorded as "methodName:arg1,arg2".
 */
package stubs;

import java.util.List;

public final class Calls {

	private Calls() {}

	public static void record(List<String> calls, String method, Object... args) {
		StringBuilder sb = new StringBuilder(method).append(':');
		for (int i = 0; i < args.length; i++) sb.append(i == 0 ? "" : ",").append(args[i]);
		calls.add(sb.toString());
	}
}
