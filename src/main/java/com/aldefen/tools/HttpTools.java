package com.aldefen.tools;

import java.io.InputStream;
import java.net.URL;

public class HttpTools {

	/** The chat service, up to the parameter that takes the message; here the stand-in on this machine. */
	public static String askUrl = "http://localhost:8765/api?info=";

	/** GET of url. Returns the body as UTF-8 text, or "" on any failure. */
	public static String HttpGet(String url) {
		try {
			InputStream in = new URL(url).openStream();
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
