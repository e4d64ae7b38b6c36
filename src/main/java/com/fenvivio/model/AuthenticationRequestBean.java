package com.fenvivio.model;

/**
 * Login request: the app and device fields of MasterDownloadRequestBean.
 */
public class AuthenticationRequestBean extends MasterDownloadRequestBean {

}
