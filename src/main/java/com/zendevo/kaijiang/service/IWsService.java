/*
 * A Binder interface in the AIDL stub pattern that declares no remote methods. Stub is the service
 * side, registered under DESCRIPTOR, and Proxy wraps a binder that belongs to another process.
 * asInterface returns the local object when the binder is in the caller's process, and a Proxy
 * otherwise.
 */
package com.zendevo.kaijiang.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWsService extends IInterface {
	public static abstract class Stub extends Binder implements IWsService {
		private static final String DESCRIPTOR = "com.zendevo.kaijiang.service.IWsService";

		/**
		 * Construct the stub and attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.zendevo.kaijiang.service.IWsService
		 * interface, generating a proxy if needed.
		 */
		public static IWsService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface finds the object attached in the Stub constructor only when
			// caller and service share a process.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IWsService))) {
				return ((IWsService) iin);
			}
			return new com.zendevo.kaijiang.service.IWsService.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Only the standard descriptor query is answered here; every other code falls through
			// to Binder's default handling.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IWsService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			
		}
	}
}
