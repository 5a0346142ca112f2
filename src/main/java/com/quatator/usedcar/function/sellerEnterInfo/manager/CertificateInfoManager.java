/*
 * Keeps one list of certificates in the shared-preferences store under a single key, serialized as
 * a whole. A save first writes null to the key and then the new list. A read deserializes the
 * stored value and casts it back.
 */
package com.quatator.usedcar.function.sellerEnterInfo.manager;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.function.sellerEnterInfo.bean.Certificate;

import java.io.IOException;
import java.util.ArrayList;

public class CertificateInfoManager {

	/**
	 * Uses the holder idiom: INSTANCE is built when get() first touches this class, which the JVM
	 * does once and thread-safely.
	 */
	private static final class CertificateManagerHolder {
		private static final CertificateInfoManager INSTANCE = new CertificateInfoManager();
	}

	private CertificateInfoManager() {
	}

	public static CertificateInfoManager get() {
		return CertificateManagerHolder.INSTANCE;
	}

	/**
	 * I/O failures are printed and swallowed, so the caller cannot tell that a save failed. If the
	 * clear fails, the write still goes ahead.
	 */
	public void saveCertificateInfo(ArrayList<Certificate> 批次) {
		clearCertificateInfo();
		try {
			SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.CERTIFICATE_INFO, 批次);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception during the read or the cast is printed and turned into a null return.
	 */
	public ArrayList<Certificate> getCertificateInfo() {
		try {
			return (ArrayList<Certificate>) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.CERTIFICATE_INFO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void clearCertificateInfo() {
		try {
			SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.CERTIFICATE_INFO, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
