/*
 * Two genders, each written out as a string code by toString: MALE as "0", FEMALE as "1".
 */
package com.umeng.socialize.bean;

public enum Gender {
	MALE {
		@Override
		public final String toString() {
			return "0";
		}
	},
	FEMALE {
		@Override
		public final String toString() {
			return "1";
		}
	};
	
	/**
	 * Matches input against those codes, so "1" gives FEMALE; null or unmatched input returns
	 * null.
	 */
	public static Gender convertToEmun(String s) {
		for (Gender gender : Gender.values()) {
			if (gender.toString().equals(s)) {
				return gender;
			}
		}
		return null;
	}
}
