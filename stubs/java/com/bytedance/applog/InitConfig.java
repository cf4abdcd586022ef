/**
 * Stand-in for the start settings of the Toutiao (ByteDance) AppLog analytics SDK (not available
 * here): a plain holder of what it is given.
 */
package com.bytedance.applog;

public class InitConfig {

	private final String aid;
	private final String channel;
	private int uriConfig;
	private boolean enablePlay;
	private ILogger logger;
	private boolean abEnable;
	private boolean autoStart;

	public InitConfig(String aid, String channel) {
		this.aid = aid;
		this.channel = channel;
	}

	public String getAid() {
		return aid;
	}

	public String getChannel() {
		return channel;
	}

	public void setUriConfig(int uriConfig) {
		this.uriConfig = uriConfig;
	}

	public void setEnablePlay(boolean enablePlay) {
		this.enablePlay = enablePlay;
	}

	public void setLogger(ILogger logger) {
		this.logger = logger;
	}

	public void setAbEnable(boolean abEnable) {
		this.abEnable = abEnable;
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}
}
