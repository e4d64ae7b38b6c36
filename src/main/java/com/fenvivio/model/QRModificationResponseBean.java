/*
 * Declares an empty class with no fields or methods, which does not extend ResponseBean.
 */
package com.fenvivio.model;

public class QRModificationResponseBean {

}
