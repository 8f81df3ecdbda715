/*
 * Two share modes whose toString gives lowercase identifiers, "shake" and "normal".
 */
package com.umeng.socialize.bean;

public enum ShareType {
	SHAKE {
		@Override
		public final String toString() {
			return "shake";
		}
	},
	NORMAL {
		@Override
		public final String toString() {
			return "normal";
		}
	}
}
