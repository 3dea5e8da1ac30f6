/*
 * Carries one purchasable product's details as ten Strings across Android Parcels. The Parcel
 * constructor and writeToParcel handle the fields in the same order, and CREATOR calls the Parcel
 * constructor when Android rebuilds an instance. The public no-argument constructor leaves
 * everything null for setters to fill.
 */
package com.norleto.dictionary.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentModel implements Parcelable {
	private String product_name;

	private String product_id;

	/**
	 * Prices, discount and validity are kept as Strings; nothing here parses or checks them.
	 */
	private String product_price;

	private String product_hash;
	
	private String mode;
	
	private String validity;
	
	private String telephone;
	
	private String original_price;
	
	private String discount;
	
	private String productType;
	
	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}
	
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}
	
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getProduct_hash() {
		return product_hash;
	}

	public void setProduct_hash(String product_hash) {
		this.product_hash = product_hash;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	@Override
	public int describeContents() {
		// Zero means the flattened form holds no special objects such as file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the wire order, read back in the same order by PaymentModel(Parcel); a
		// field added here must be added at the same position there.
		dest.writeString(product_name);
		dest.writeString(product_id);
		dest.writeString(product_price);
		dest.writeString(product_hash);
		dest.writeString(mode);
		dest.writeString(validity);
		dest.writeString(telephone);
		dest.writeString(original_price);
		dest.writeString(discount);
		// productType is written last, so it must also be read last.
		dest.writeString(productType);

	}
	/**
	 * Android finds this public static final field by the name CREATOR when unparcelling
	 * PaymentModel.
	 */
	public static final Creator<PaymentModel> CREATOR = new Creator<PaymentModel>() {
		 
		@Override
		public PaymentModel createFromParcel(Parcel source) {
			return new PaymentModel(source);
		}

		@Override
		public PaymentModel[] newArray(int size) {
			// Returns an array of nulls of the requested size for Android to fill.
			return new PaymentModel[size];
		}

	};
	
	/**
	 * Leaves all ten fields null; callers fill them through setters before parcelling.
	 */
	public PaymentModel() {

	}

	/**
	 * Mirrors writeToParcel step by step; if telephone were read before validity, for example, the
	 * two values would swap.
	 */
	public PaymentModel(Parcel in) {
		product_name = in.readString();
		product_id = in.readString();
		product_price = in.readString();
		product_hash = in.readString();
		mode = in.readString();
		validity = in.readString();
		telephone = in.readString();
		original_price = in.readString();
		discount = in.readString();
		productType=in.readString();

	}
}
