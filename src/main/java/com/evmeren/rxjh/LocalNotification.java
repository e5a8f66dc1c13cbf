package com.evmeren.rxjh;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One local push: title and text shown at hour:min (GMT+8) on the weekdays set in days, a mask
 * with bit 0 for Sunday up to bit 6 for Saturday (127 = every day). isSend marks it posted.
 */
public class LocalNotification implements Parcelable {
	int hour;
	int min;
	int sec;
	String title;
	String msg;
	int days;
	int isSend = 0;

	public LocalNotification(int hour, int minute, int second, String name, String desc, int days) {
		this.hour = hour;
		this.min = minute;
		this.sec = second;
		this.title = name;
		this.msg = desc;
		this.days = days;
	}

	// dayIndex: 0 = Sunday ... 6 = Saturday
	public boolean checkWeekday(int dayIndex) {
		return (days & (1 << dayIndex)) != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(hour);
		out.writeInt(min);
		out.writeInt(sec);
		out.writeString(title);
		out.writeString(msg);
		out.writeInt(days);
		out.writeInt(isSend);
	}

	public static final Parcelable.Creator<LocalNotification> CREATOR = new Parcelable.Creator<LocalNotification>() {
		@Override
		public LocalNotification createFromParcel(Parcel in) {
			LocalNotification n = new LocalNotification(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt());
			n.isSend = in.readInt();
			return n;
		}

		@Override
		public LocalNotification[] newArray(int size) {
			return new LocalNotification[size];
		}
	};
}
