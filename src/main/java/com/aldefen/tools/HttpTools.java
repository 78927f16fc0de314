package com.aldefen.tools;

import java.io.InputStream;
import java.net.URL;

public class HttpTools {

	/** The chat service, up to the parameter that takes the message; here the stand-in on this machine. */
	public static String askUrl = "http://localhost:8765/api?info=";

	/**
	 * GET of url, whose message part arrives raw: spaces and non-ASCII text are sent
	 * percent-encoded as UTF-8. Returns the body as UTF-8 text, or "" on any failure.
	 */
	public static String HttpGet(String url) {
		try {
			StringBuilder encoded = new StringBuilder();
			for (byte b : url.getBytes("UTF-8")) {
				if (b < 0 || b == ' ') {
					encoded.append(String.format("%%%02X", b & 0xff));
				} else {
					encoded.append((char) b);
				}
			}
			InputStream in = new URL(encoded.toString()).openStream();
			try {
				return new String(in.readAllBytes(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
