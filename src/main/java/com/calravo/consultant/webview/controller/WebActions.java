/*
 * Operations a web page controller offers to its page and to WebView callbacks: loading URLs or
 * scripts, fullscreen views, file-chooser callbacks, dialogs, URL decisions, JS events and
 * actions, clipboard access and JSON lookup.
 */
package com.calravo.consultant.webview.controller;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.calravo.consultant.webview.component.CustomWebView;

public interface WebActions {

	/**
	 * 设置页面原始参数
	 */
	void setPageParams(String pageParams);

	/**
	 * 执行js（支持拼接js）
	 */
	void loadRawUrl(String url, boolean excuteJS);

	/**
	 * Takes the array-form file-chooser callback, which BaseWebController stores until it is used.
	 */
	void setUploadMessageArray(ValueCallback<Uri[]> uploadMessageArray);

	/**
	 * 显示全屏窗口
	 */
	void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback cb);

	/**
	 * 隐藏全屏窗口
	 */
	void hideCustomView();

	/**
	 * 获取当前页面activity
	 */
	Activity getActivity();

	/**
	 * 展示UI元素
	 */
	void showDialogFromJson(String jsonString);

	/**
	 * shouldInterceptUrl and shouldOverrideUrl are separate decisions; the hosted controller never
	 * intercepts and hands override to its host.
	 */
	boolean shouldInterceptUrl(String url);

	boolean shouldOverrideUrl(String url);

	CustomWebView getWebView();

	void onJsEvent(String jsonString);

	/**
	 * js调用type事件
	 *
	 * @param jsonString data={"type":"xxx"}
	 */
	void onJsAction(String jsonString);

	/**
	 * 复制文本到剪切板
	 */
	void copyToClipboard(String content);

	/**
	 * 剪切板获取文本
	 */
	String getClipboardText(String content);

    /**
     * 获取json里面指定名称的值
     *
     * @param param json串
     * @param keyName 指定名称
     * @param isInt 如果是true，则返回Int值(json串里的value值可以是字符串，数字)；如果是false，则返回String值(json串里的value值可以是字符串)
     */
    String getJsonValue(String param, boolean isInt, String keyName);

}
