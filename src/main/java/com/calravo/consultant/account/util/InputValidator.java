/*
 * Validates account form input. Each check* method returns an empty string when the input passes
 * and a Chinese error message otherwise. Conditions are tested in order, so only the first failure
 * is reported. checkPasswordConfirm reuses checkPassword on both fields before comparing them.
 */
package com.calravo.consultant.account.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证类
 */
public class InputValidator {

	/**
	 * 验证手机号
	 */
	public static String checkPhone(String phone) {
		String error = "";
		if (TextUtils.isEmpty(phone)) {
			error = "手机号不能为空";
		} else if (phone.length() < 11) {
			// A 12-digit input passes this length check and falls through to the regex, which then
			// rejects it with the generic error.
			error = "手机号码不能少于11位";
		} else if (!isValidPhone(phone)) {
			error = "手机号输入错误";
		}
		return error;
	}
	
	/**
	 * 验证手机号
	 */
	public static boolean isValidPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return false;
		}
		// Exactly eleven digits: a prefix of 13, 14, 17 or 18 followed by any digit, or 15
		// followed by any digit except 4, then eight more digits.
		String phoneRegex = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(phoneRegex);
		Matcher m = p.matcher(phone);
		return m.matches();
	}
		
	/**
	 * 验证密码
	 */
	public static String checkPassword(String password) {
		String error = "";
		if (TextUtils.isEmpty(password)) {
			error = "密码不能为空";
		} else if (password.length() < 6 || password.length() > 16) {
			error = "密码长度为6-16位";
		} else if(!isComplexPassword(password)){
			error = "密码必须包含大、小写字母、数字、标点中的至少2种";
		}
		return error;
	}	
	
	/**
	 * 密码必须包含大、小写字母、数字、标点中的至少2种
	 */
	private static boolean isComplexPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			return false;
		}
		// Rejects input made only of uppercase, only lowercase, only digits, or only non-word
		// characters and underscores, and allows 6-16 non-whitespace characters. For example,
		// abcdef fails and abc123 passes.
		return password.matches("^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$");
	}
		
	/**
	 * 验证图形验证码
	 */
	public static String checkImageCode(String imageCode) {
		String error = "";
		if (TextUtils.isEmpty(imageCode)) {
			error = "图形验证码不能为空";
		} else if (imageCode.length() != 4) {
			error = "图形验证码必须为4位";
		}
		return error;
	}
	
	/**
	 * 验证短信验证码
	 */
	public static String checkSmsCode(String smsCode) {
		String error = "";
		if (TextUtils.isEmpty(smsCode)) {
			error = "短信验证码不能为空";
		} else if (smsCode.length() != 6) {
			error = "短信验证码必须为6位";
		}
		return error;
	}
	
	/**
	 * 两次密码是否一致
	 */
	public static String checkPasswordConfirm(String pwd, String confirmPwd) {
		String error = "";
		error = checkPassword(pwd);
		if (!TextUtils.isEmpty(error)) {
			return error;
		}
		error = checkPassword(confirmPwd);
		if (!TextUtils.isEmpty(error)) {
			return error;
		}
		// pwd cannot be null here, because checkPassword already returned an error for null or
		// empty input.
		if (!pwd.equals(confirmPwd)) {
			return "两次密码不一致";
		}
		return error;
	}
	
}
