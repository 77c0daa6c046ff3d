/*
 * Holds process-wide game settings in one eagerly created singleton: the game mode, the ad type,
 * feature switches, the version and the store addresses. The defaults apply until code such as
 * StarterActivity changes them at startup. The mode then shapes the reported version string.
 */
package com.rennolix.granniac.game;

public class GameConfig {
	public enum EAdType {
		INNERACTIVE, TAPJOY
	}

	public enum EGameMode {
		FULL, 
		DEMO ("d", "demo"), 
		AD("a", "ad");

		/**
		 * FULL uses this constructor, so its shortName stays null, which getVersion reads as no
		 * suffix.
		 */
		EGameMode(){}
		EGameMode(String shortName, String longName){this.shortName=shortName;}
		String shortName;
		String longName;
	}

	/**
	 * The instance is created when the class loads, so getInstance never returns null and all
	 * callers share the same fields.
	 */
	private static final GameConfig INSTANCE = new GameConfig();

	/**
	 * The defaults are full mode with INNERACTIVE ads; StarterActivity switches the mode to AD.
	 */
	EGameMode mode=EGameMode.FULL;
	EAdType adType=EAdType.INNERACTIVE;

	boolean debug			= false;
	boolean clearDataOnStart= false;
	boolean flurry			= true;
	boolean openFeint		= true;
	boolean adActive		= true;
	boolean rateable		= true;
	boolean shareable		= true;

	String	version			= "1.1";
	String addressBuy		= "market://details?id=com.rennolix.granniac";
	String addressRate		= "market://details?id=com.rennolix.granniac";

	private GameConfig() {
	}

	public static GameConfig getInstance() {
		return INSTANCE;
	}


	public EGameMode getMode() {
		return mode;
	}

	public void setMode(EGameMode mode) {
		this.mode = mode;
	}

	public EAdType getAdType() {
		return adType;
	}

	public void setAdType(EAdType adType) {
		this.adType = adType;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isClearDataOnStart() {
		return clearDataOnStart;
	}

	public void setClearDataOnStart(boolean clearDataOnStart) {
		this.clearDataOnStart = clearDataOnStart;
	}

	public boolean isFlurry() {
		return flurry;
	}

	public void setFlurry(boolean flurry) {
		this.flurry = flurry;
	}

	public boolean isOpenFeint() {
		return openFeint;
	}

	public void setOpenFeint(boolean openFeint) {
		this.openFeint = openFeint;
	}

	public boolean isAdActive() {
		return adActive;
	}

	public void setAdActive(boolean adActive) {
		this.adActive = adActive;
	}

	public boolean isRateable() {
		return rateable;
	}

	public void setRateable(boolean rateable) {
		this.rateable = rateable;
	}

	public boolean isShareable() {
		return shareable;
	}

	public void setShareable(boolean shareable) {
		this.shareable = shareable;
	}
	

	public String getVersion() {
		//FULL mode has no suffix
		if(mode.shortName == null) return version;
		// With the default version, DEMO gives "1.1d", AD gives "1.1a" and FULL gives plain "1.1".
		return version+mode.shortName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAddressBuy() {
		return addressBuy;
	}

	public void setAddressBuy(String addressBuy) {
		this.addressBuy = addressBuy;
	}

	public String getAddressRate() {
		if(mode.longName == null) return addressRate;
		return addressRate+mode.longName;
	}

	public void setAddressRate(String addressRate) {
		this.addressRate = addressRate;
	}
}
