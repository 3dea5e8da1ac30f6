/*
 * Converts between bytes and lowercase hex, and encrypts or decrypts text with AES in CBC mode
 * without cipher padding. The key and IV come from GoogleApiConstants. EncryptText pads the text
 * itself and hex-encodes the ciphertext. DecryptData reverses this and trims zero bytes. On
 * failure, encryption returns null and decryption returns its input unchanged.
 */
package com.norleto.dictionary.presenter;

import NorleTo.Hindi.Android.Common.StringOps;

import com.norleto.dictionary.common.GoogleApiConstants;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityHandler {

	/**
	 * Emits two hex digits per byte, adding a leading "0" below 16; for example, {0x0A, 0xFF}
	 * becomes "0aff". An empty array gives "" and null gives null.
	 */
	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return null;
		} else {
			int len = data.length;
			String str = "";
			for (int i = 0; i < len; i++) {
				if ((data[i] & 0xFF) < 16)
					str = StringOps.newBuilderOfTwo(str, "0")
							.append(java.lang.Integer.toHexString(data[i] & 0xFF))
							.toString();
				else
					str = StringOps.newBuilderFrom(str)
							.append(java.lang.Integer.toHexString(data[i] & 0xFF))
							.toString();
			}
			return str;
		}
	}

	/**
	 * Appends spaces until the length is a multiple of 16. Length 5 gives x=5 and adds 11 spaces;
	 * length 16 gives x=0 and adds a full 16, so at least one space is always added.
	 */
	private static String padString(String source) {
		char paddingChar = ' ';
		int size = 16;
		int x = source.length() % size;
		int padLength = size - x;

		for (int i = 0; i < padLength; i++) {
			source = StringOps.concatChar(source, paddingChar);
		}

		return source;
	}

	/**
	 * Reads two characters per byte, so "0aff" gives {10, -1}. With an odd length the last
	 * character is ignored. Input shorter than 2 gives null, and non-hex text throws
	 * NumberFormatException.
	 */
	public static byte[] hexToBytes(String str) {
		if (str == null) {
			return null;
		} else if (str.length() < 2) {
			return null;
		} else {
			int len = str.length() / 2;
			byte[] buffer = new byte[len];
			for (int i = 0; i < len; i++) {
				buffer[i] = (byte) Integer.parseInt(
						str.substring(i * 2, i * 2 + 2), 16);
			}
			return buffer;
		}
	}

	/**
	 * Any exception, including bad hex or a length that is not a block multiple, makes this return
	 * the input word unchanged.
	 */
	public static String DecryptData(String word) {
		byte[] bytes;
		try {
			Cipher ciper = Cipher.getInstance("AES/CBC/NoPadding");

			IvParameterSpec ivSpec = new IvParameterSpec(
					GoogleApiConstants.InitialVector.getBytes());
			SecretKeySpec secretKey = new SecretKeySpec(
					GoogleApiConstants.SecretKey.getBytes(), "AES");
			ciper.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

			bytes = ciper.doFinal(SecurityHandler.hexToBytes(word));
			int index = 0;

			if (bytes.length > 0) {
				index = 0;

				// Counts every zero byte in the plaintext, and the copy below then drops that many
				// bytes from its end.
				for (int i = bytes.length - 1; i >= 0; i--) {
					if (bytes[i] == 0)
						index++;
				}

				if (index > 0) {
					byte[] bytes_new = new byte[bytes.length - index];
					System.arraycopy(bytes, 0, bytes_new, 0, (bytes.length - index));

					bytes = bytes_new;
				}
			}
		} catch (Exception e) {
			return word;
		}
		return new String(bytes);
	}

	public static String EncryptText(String word) {
		byte[] ciphertext;
		try {
			Cipher ciper = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKeySpec secretKey = new SecretKeySpec(
					GoogleApiConstants.SecretKey.getBytes(), "AES");
			IvParameterSpec ivSpec = new IvParameterSpec(
					GoogleApiConstants.InitialVector.getBytes());
			ciper.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

			// NoPadding needs whole 16-byte blocks, so the text is space-padded first.
			ciphertext = ciper.doFinal(padString(word).getBytes());
			
			return bytesToHex(ciphertext);
		} catch (Exception e) {
			return null;
		}
	}

}
