package com.milavan.cnloginsdk.ui.base;

/**
 * Base of the SDK screens' presenters.
 */
public class BasePresenter {
}
