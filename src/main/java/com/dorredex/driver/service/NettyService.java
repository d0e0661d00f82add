/*
 * Holds one TLS TCP connection to the configured server on port 10102. login connects, then sends
 * the token packet; sendLocation sends location packets over the same channel. Incoming packets,
 * disconnects and failures are reported as EventBus MessageEvents. loginStatus moves from UNLOGIN
 * to CONNECTING to LOGINING and back to UNLOGIN on any failure or disconnect. While NettyManager's
 * connected flag is on, a dropped channel starts a timed reconnect loop that repeats login with
 * the token NettyManager holds.
 */
package com.dorredex.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.dorredex.driver.netty.LoginStatus;
import com.dorredex.driver.netty.NettyManager;
import com.dorredex.driver.netty.OutgoingPacket;
import com.dorredex.driver.netty.PacketDecoder;
import com.dorredex.driver.netty.PacketEncoder;
import com.dorredex.driver.netty.IncomingPacket;
import com.dorredex.driver.netty.ResponseCallback;
import com.dorredex.driver.util.MessageEvent;
import com.orhanobut.logger.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.ssl.SslContextBuilder;

import java.net.InetSocketAddress;

import org.greenrobot.eventbus.EventBus;

public class NettyService extends Service {

    /**
     * Set only when a connect succeeds and cleared by closeConnection, so a null value means there
     * is no usable connection.
     */
    private SocketChannel socketChannel;
    private NioEventLoopGroup eventLoopGroup;
    private LoginStatus loginStatus = LoginStatus.UNLOGIN;
    /**
     * Created in onCreate, so it is bound to the thread that runs onCreate. login and sendLocation
     * results are posted through it, which means onCreate must run before either method is used.
     */
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("onCreate");
        handler = new Handler();
        // Registers this instance and turns on the flag that channelInactive and the delayed
        // reconnect task check before trying to log in again.
        NettyManager.setService(this);
        NettyManager.setConnected(true);
    }

    @Override
    public void onDestroy() {
        Logger.e("onDestroy");
        // The flag is cleared before the connection is closed, so the disconnect that follows does
        // not schedule a reconnect.
        NettyManager.setConnected(false);
        closeConnection();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void connect(@NonNull final ResponseCallback<Void> callback) {
        // A second call while a connect is in progress returns at once, and its callback is never
        // invoked.
        if (loginStatus == LoginStatus.CONNECTING) {
            return;
        }
        updateStatus(LoginStatus.CONNECTING);

        // Each attempt gets a fresh event loop group, which closeConnection shuts down again.
        eventLoopGroup = new NioEventLoopGroup();
        new Bootstrap()
                .channel(NioSocketChannel.class)
                .group(eventLoopGroup)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
                        Logger.d("NettyService initChannel");
                        ChannelPipeline pipeline = ch.pipeline();
                        // TLS is the first stage, so the packet decoder and encoder only handle
                        // decrypted bytes. The server host and port are passed in as the peer.
                        pipeline.addLast(SslContextBuilder.forClient().build().newHandler(ch.alloc(),
                                com.dorredex.driver.config.AppConfig.SERVER_IP, 10102));
                        pipeline.addLast(new PacketDecoder());
                        pipeline.addLast(new PacketEncoder());
                        pipeline.addLast(new ResponseHandler());
                    }
                })
                .connect(new InetSocketAddress(com.dorredex.driver.config.AppConfig.SERVER_IP, 10102))
                .addListener((ChannelFutureListener) future -> {
                    // This listener runs on the event loop thread, not on the handler thread.
                    if (future.isSuccess()) {
                        socketChannel = (SocketChannel) future.channel();
                        callback.onResponse(200, "connect success", null);
                    } else {
                        Logger.e("connect failed");
                        // Shuts down the group created for this attempt, so a failed connect
                        // leaves no threads running.
                        closeConnection();
                        callback.onResponse(400, "connect failed", null);
                    }
                });
    }

    public void login(String token, ResponseCallback<Void> callback) {
        // Once logged in, the method posts event 29718 and reports success without touching the
        // network.
        if (loginStatus == LoginStatus.LOGINING) {
            EventBus.getDefault().post(new MessageEvent(29718));
            Logger.d("NettyService netty:已连接");
            if (callback != null) {
                callback.onResponse(200, "loginSuccess", null);
            }
            return;
        }
        connect((code, msg, data) -> {
            if (code == 200) {
                Logger.d("NettyService connect=200");
                // The token is sent as its bytes in the platform default charset.
                OutgoingPacket outgoingPacket = OutgoingPacket.create((short) 1, (short) 1, token.getBytes());
                socketChannel.writeAndFlush(outgoingPacket).addListener((ChannelFutureListener) future -> {
                    if (future.isSuccess()) {
                        // Login counts as successful as soon as the packet is flushed; no server
                        // reply is awaited.
                        updateStatus(LoginStatus.LOGINING);
                        if (callback != null) {
                            handler.post(() -> callback.onResponse(200, "loginSuccess", null));
                        }
                    } else {
                        closeConnection();
                        updateStatus(LoginStatus.UNLOGIN);
                        if (callback != null) {
                            handler.post(() -> callback.onResponse(400, "loginFailed", null));
                        }
                    }
                });
            } else {
                // On a connect failure, connect has already run closeConnection; running it again
                // does nothing because both fields are null by then.
                closeConnection();
                updateStatus(LoginStatus.UNLOGIN);
                if (callback != null) {
                    handler.post(() -> callback.onResponse(400, "failed", null));
                }
            }
            Logger.d("NettyService login_connect_code:" + code);
        });
    }

    /**
     * Retries with a fixed delay that never grows. For example, with a delay of 10000 ms each
     * failed login schedules another attempt 10 s later, and a successful one posts event 29718.
     */
    private void scheduleReconnect(long delay, String token) {
        if (new NetworkUtil().isNetworkAvailable(this)) {
            Logger.d("NettyService 开始重新连接");
            handler.postDelayed(() -> {
                // The flag is checked when the task runs, not when it is scheduled, so destroying
                // the service during the wait stops the retry.
                if (NettyManager.isConnected()) {
                    login(token, (code, msg, data) -> {
                        if (code != 200) {
                            scheduleReconnect(delay, token);
                        } else {
                            EventBus.getDefault().post(new MessageEvent(29718));
                        }
                    });
                }
            }, delay);
        } else {
            Logger.d("NettyService 请检查网络连接");
            // With no network, it checks again after the same delay and posts event 29725 on each
            // check, so with 10000 ms the warning repeats every 10 s until the network returns.
            handler.postDelayed(() -> scheduleReconnect(delay, token), delay);
            EventBus.getDefault().post(new MessageEvent(29725, "请检查网络连接"));
        }
    }

    //发送位置
    public void sendLocation(String content, ResponseCallback<Void> callback) {
        OutgoingPacket outgoingPacket = OutgoingPacket.create((short) 3, (short) 6, content.getBytes());
        // A local copy is used because closeConnection can set the field to null from the event
        // loop thread between the check and the write.
        SocketChannel channel = socketChannel;
        if (channel != null) {
            channel.writeAndFlush(outgoingPacket).addListener((ChannelFutureListener) future -> {
                if (future.isSuccess()) {
                    if (callback != null) {
                        handler.post(() -> callback.onResponse(200, "locationSuccess", null));
                    }
                } else {
                    // A failed write drops the connection and marks the service logged out, so the
                    // next login connects again.
                    closeConnection();
                    updateStatus(LoginStatus.UNLOGIN);
                    if (callback != null) {
                        handler.post(() -> callback.onResponse(400, "locationFailed", null));
                    }
                }
            });
        } else {
            if (callback != null) {
                handler.post(() -> callback.onResponse(400, "locationFailed", null));
            }
            EventBus.getDefault().post(new MessageEvent(29725, "长链接上传位置不成功socketChannel为空"));
        }

    }

    /**
     * Last stage of the pipeline. As an inner class it shares the service's channel, status and
     * handler.
     */
    public class ResponseHandler extends SimpleChannelInboundHandler<String> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
            Logger.d("NettyService 连接成功0msg：" + msg);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            // Clears the channel and group so a later connect starts clean.
            closeConnection();
            updateStatus(LoginStatus.UNLOGIN);
            Logger.d("NettyService channelInactive:与服务器断开连接 ");
            // 断开连接时启动重连逻辑
            if (NettyManager.isConnected()) {
                // Uses the token NettyManager holds and retries every 10 s. Event 29717 is posted
                // only when a reconnect is scheduled, while 29724 is posted on every disconnect.
                scheduleReconnect(10000, NettyManager.getToken());
                EventBus.getDefault().post(new MessageEvent(29717));
            }
            EventBus.getDefault().post(new MessageEvent(29724));
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            Logger.d("NettyService 连接成功msg：" + msg);
            // This cast relies on PacketDecoder producing IncomingPacket objects.
            IncomingPacket incomingPacket = (IncomingPacket) msg;
            Logger.d("NettyService response str:" + incomingPacket.getVersion());
            Logger.d("NettyService response str:" + incomingPacket.getCmd());
            Logger.d("NettyService response str:" + incomingPacket.getLength());
            // The body is decoded with the platform default charset; packets that do not match the
            // check below are only logged.
            String str = new String(incomingPacket.getBody());
            Logger.d("NettyService response str:" + str);
            // forward non-empty packets with version 8 and cmd 5
            if (incomingPacket.getVersion() == 8 && incomingPacket.getCmd() == 5 && !str.isEmpty()) {
                EventBus.getDefault().post(new MessageEvent(29720, str));
            }
        }

        @Override
        public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
            super.channelReadComplete(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            // The default handling passes the exception on down the pipeline; nothing here closes
            // the channel.
            super.exceptionCaught(ctx, cause);
            Logger.d("NettyService exceptionCaught");
        }
    }

    /**
     * Can be called more than once, since each field is null-checked and then cleared. It leaves
     * loginStatus as it is, so callers set the status themselves.
     */
    public void closeConnection() {
        if (socketChannel != null) {
            socketChannel.close();
            socketChannel = null;
        }
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
            eventLoopGroup = null;
        }
    }

    private void updateStatus(LoginStatus status) {
        // Only a real change is assigned and logged, so setting the same status again is a no-op.
        if (this.loginStatus != status) {
            Logger.e("update status from " + this.loginStatus + " to " + status);
            this.loginStatus = status;
        }
    }

}
