/*
 * Binder interface for four cross-process calls: reading a user-info value by key, checking login,
 * starting login and starting a share. Stub is the serving side, whose onTransact unpacks each
 * incoming Parcel and dispatches to the methods a subclass implements; Proxy is the calling side,
 * packing arguments into a Parcel and sending them with transact. The two sides work together only
 * while they agree on the descriptor, the transaction codes and the order in which arguments are
 * written.
 */
package cn.com.elrotor.mobile.wxhn.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WXHNPluginService extends IInterface {
	/**
	 * 获取用户信息
	 */
	public String getUserInfo(String key) throws RemoteException;

	/**
	 * 用户是否登录
	 * 
	 * @throws RemoteException
	 */
	public boolean isLogin() throws RemoteException;

	/**
	 * 开始登录
	 * 
	 * @throws RemoteException
	 */
	public void startLogin() throws RemoteException;

	/**
	 * 开始分享
	 * 
	 */
	public void startShare(String title, String content, String shareUrl,
			String imgUrl) throws RemoteException;

	public static abstract class Stub extends Binder implements
			WXHNPluginService {

		/**
		 * Interface token written first by every Proxy call and checked by enforceInterface in
		 * onTransact; both processes need the identical string.
		 */
		private static final String DESCRIPTOR = "cn.com.elrotor.mobile.wxhn.plugin.aidl.WXHNPluginService";

		// Construct the stub at attach it to the interface.
		public Stub() {
			// Registering this object lets queryLocalInterface return it, so same-process callers
			// skip Parcel marshalling.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an WXHNPluginService interface,
		 * generating a proxy if needed.
		 */
		public static WXHNPluginService asInterface(IBinder obj) {
			// A null binder gives null; a binder from this process returns the Stub itself, so
			// calls are plain method calls, and only a remote binder is wrapped in a new Proxy.
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof WXHNPluginService))) {
				return ((WXHNPluginService) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Codes are FIRST_CALL_TRANSACTION plus 0 to 3; changing or reordering them breaks calls
		 * between builds that disagree on the numbering.
		 */
		static final int TRANSACTION_getUserInfo = (IBinder.FIRST_CALL_TRANSACTION);
		static final int TRANSACTION_isLogin = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_startLogin = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_startShare = (IBinder.FIRST_CALL_TRANSACTION + 3);

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getUserInfo: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				String _result = this.getUserInfo(_arg0);
				// writeNoException comes before the result because Proxy calls readException first
				// and only then reads the value.
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_isLogin: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isLogin();
				reply.writeNoException();
				// Booleans travel as an int, 1 for true and 0 for false; Proxy treats any nonzero
				// value as true.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_startLogin: {
				data.enforceInterface(DESCRIPTOR);
				this.startLogin();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startShare: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				String _arg1;
				_arg1 = data.readString();
				String _arg2;
				_arg2 = data.readString();
				String _arg3;
				_arg3 = data.readString();
				this.startShare(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			}
			// Unrecognised codes go to Binder.onTransact, which handles the framework's own codes
			// and returns false for the rest.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements WXHNPluginService {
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

			@Override
			public String getUserInfo(String key) throws RemoteException {
				// Parcels come from a shared pool, and the finally block returns both even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					mRemote.transact(TRANSACTION_getUserInfo, _data, _reply, 0);
					// readException rethrows here an exception that the serving side recorded in
					// the reply in place of writeNoException.
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * 用户是否登录
			 * 
			 * @throws RemoteException
			 */
			@Override
			public boolean isLogin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isLogin, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * 开始登录
			 * 
			 * @throws RemoteException
			 */
			@Override
			public void startLogin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_startLogin, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			/**
			 * 开始分享
			 * 
			 */
			@Override
			public void startShare(String title, String content, String shareUrl, String imgUrl)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Written in the same order Stub reads _arg0 to _arg3; swapping two writes
					// would silently swap the values received.
					_data.writeString(title);
					_data.writeString(content);
					_data.writeString(shareUrl);
					_data.writeString(imgUrl);
					mRemote.transact(TRANSACTION_startShare, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				
			}
		}

	}
}
