/*
 * Times an OkHttp call. callStart stores the start time; connectEnd or connectFailed, and
 * responseHeadersStart, store later wall-clock marks; each getter subtracts the start from one
 * mark. A getter read before its event has fired subtracts from the field's default 0, so it
 * returns a negative value.
 */
package cn.com.elrotor.mobile.tcvideo.videoupload.impl.compute;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

public class TXOkHTTPEventListener extends EventListener {

    private  long callStartTime;
    private  long responseHeadersStartTime;
    private  long connectEndTime;

    public long getHeadersLatency() {
        return responseHeadersStartTime - callStartTime;
    }
    public  long getConnectLatency(){
        return connectEndTime - callStartTime;
    }
    @Override
    public void callStart(Call call){
        super.callStart(call);
        callStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        connectEndTime = System.currentTimeMillis();
    }
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A failed connect also ends the connect phase. Any later connect event overwrites this
        // mark, so the last attempt decides getConnectLatency.
        connectEndTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        responseHeadersStartTime = System.currentTimeMillis();
    }

}
