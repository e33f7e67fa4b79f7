/*
 * Part of a small working replacement for the COS SDK, which no registry here serves; its server
 * cannot be reached, so COSClient keeps the objects in a local folder.
 */
package com.tencent.cos;

public class COSConfig {

	private String endPoint;

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}
}
