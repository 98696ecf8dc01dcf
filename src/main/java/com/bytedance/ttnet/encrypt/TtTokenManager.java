/*
 * Gates HTTP request signing and body encryption behind a process-wide control config, serving
 * NetworkParams both as its encrypt hook and as its session-token revoke listener. One lazily
 * created instance registers itself for revocation when built and caches the session token held by
 * TtTokenConfig. onRevoke later swaps that cached token. isHttpEncryptOpen decides per URI whether
 * the hook applies, and sign, encrypt and decrypt hand the cached token to TtTokenEncryptor. While
 * the config is null or disabled, these three return their input with false instead.
 */
package com.bytedance.ttnet.encrypt;

import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;

import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class TtTokenManager
        implements NetworkParams.HttpEncryptHook, NetworkParams.HttpEncryptSessionTokenRevoke{

    public static interface ITtnetTokenControlConfig {
        boolean isTtnetTokenEnabled();
        public Set<String> getTtnetTokenApis();
    }

    private static TtTokenManager sInstance;
    /**
     * Static and shared by every caller. While it is null, every hook method answers as disabled,
     * so it must be set before any traffic is expected to be protected.
     */
    private static ITtnetTokenControlConfig sTtnetTokenControlConfig;
    /**
     * The token passed to every sign, encrypt and decrypt call. onRevoke replaces it.
     */
    private TtTokenConfig.SessionToken mSessionToken;

    /**
     * The second null check inside the lock stops two threads that race on the first call from
     * each building and registering an instance.
     */
    public static TtTokenManager inst() {
        if (sInstance == null) {
            synchronized (TtTokenManager.class) {
                if (sInstance == null) {
                    sInstance = new TtTokenManager();
                }
            }
        }

        return sInstance;
    }

    public static void setTtnetTokenControlConfig(ITtnetTokenControlConfig ttnetTokenControlConfig) {
        sTtnetTokenControlConfig = ttnetTokenControlConfig;
    }

    public static ITtnetTokenControlConfig getTtnetTokenControlConfig() {
        return sTtnetTokenControlConfig;
    }

    private TtTokenManager(){
        // Registering here is what routes later revocations to onRevoke, which overwrites the
        // token read on the next line.
        NetworkParams.addHttpEncryptSessionTokenRevoke(this);
        this.mSessionToken = TtTokenConfig.inst().getSessionToken();
    }

    @Override
    public boolean isHttpEncryptOpen(URI uri) {
        if(uri==null || sTtnetTokenControlConfig==null){
            if(Logger.debug())
                Logger.d("TtTokenManager", "isHttpEncryptOpen false for uri = "+uri+" sTtnetTokenControlConfig = "+ sTtnetTokenControlConfig);
            return false;
        }

        if(!sTtnetTokenControlConfig.isTtnetTokenEnabled()){
            if(Logger.debug())
                Logger.d("TtTokenManager", "isHttpEncryptOpen false for "+uri.toString()+" isTtnetTokenEnabled == false ");
            return false;
        }

        // The scheme comparison is exact, so "https", "HTTP" or a missing scheme all return false.
        if(!"http".equals(uri.getScheme())){
            return false;
        }

        Set<String> ttnetTokenHostList = sTtnetTokenControlConfig.getTtnetTokenApis();
        if (ttnetTokenHostList == null || ttnetTokenHostList.isEmpty()) {
            if(Logger.debug())
                Logger.d("TtTokenManager", "isHttpEncryptOpen false for "+uri.toString()+" ttnetTokenApis == null");
            return false;
        }

        boolean isMatch = false;
        // Matching is by substring, so host "api.example.com" matches the entry "example.com". A
        // URI with no host never matches.
        for (String tempHost : ttnetTokenHostList) {
            if (uri.getHost() != null && uri.getHost().contains(tempHost)) {
                isMatch = true;
                break;
            }
        }
        if (!isMatch) {
            if(Logger.debug())
                Logger.d("TtTokenManager", "isHttpEncryptOpen false for "+uri.toString()+" host dot match ttnetTokenApis");
            return false;
        }

        if(Logger.debug())
            Logger.d("TtTokenManager", "isHttpEncryptOpen true for "+uri.toString());

        return true;
    }

    @Override
    public Map<String, ?> getConfig() {
        // An empty map rather than null tells the caller that no token config applies.
        if(sTtnetTokenControlConfig==null || !sTtnetTokenControlConfig.isTtnetTokenEnabled())
            return Collections.emptyMap();


        return TtTokenConfig.inst().createConfig();
    }

    @Override
    public Pair<Boolean, String> sign(String signParamString) {
        if(sTtnetTokenControlConfig==null || !sTtnetTokenControlConfig.isTtnetTokenEnabled()){
            // The false flag tells the caller that the returned string is the unsigned input.
            return new Pair(false, signParamString);
        }

        return TtTokenEncryptor.sign(mSessionToken, signParamString);
    }

    @Override
    public Pair<Boolean, byte[]> encrypt(byte[] input) {
        if(sTtnetTokenControlConfig==null || !sTtnetTokenControlConfig.isTtnetTokenEnabled()){
            return new Pair(false, input);
        }

        return TtTokenEncryptor.encrypt(mSessionToken, input);
    }

    @Override
    public Pair<Boolean, byte[]> decrypt(byte[] input) {
        if(sTtnetTokenControlConfig==null || !sTtnetTokenControlConfig.isTtnetTokenEnabled()){
            return new Pair(false, input);
        }

        return TtTokenEncryptor.decrypt(mSessionToken, input);
    }

    @Override
    public void onSessionTokenVerifyError() {
        // Handling is left entirely to TtTokenConfig; the cached token stays unchanged until
        // onRevoke runs.
        TtTokenConfig.inst().onSessionTokenVerifyError();
    }

    @Override
    public void onRevoke(Map<String, ?> config) {
        if(config==null)
            return;

        // If the map has no "session_token" entry, the cached token becomes null.
        this.mSessionToken = (TtTokenConfig.SessionToken) config.get("session_token");
    }
}
