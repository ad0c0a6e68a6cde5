package com.calravo.consultant.business.mvp;

/**
 * 基础View，即{@link BusinessContracts.BaseView}
 */
public interface BaseView extends BusinessContracts.BaseView {
}
