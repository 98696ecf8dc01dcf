// Outside library (AndroLua, the Lua script engine for Android; served by no registry): stand-in
// of its LuaManager for plug-in scripts. The native Lua interpreter is not available to this
// program: init does nothing and running a script reports "not available".
package androlua;

import android.content.Context;

import com.luajava.LuaState;

public final class LuaManager {
    private static final LuaManager INSTANCE = new LuaManager();

    private LuaManager() {
    }

    public static LuaManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public LuaState initLua(Context context) {
        throw new UnsupportedOperationException("Lua engine not available");
    }

    public void doFile(LuaState state, String path) {
        throw new UnsupportedOperationException("Lua engine not available");
    }

    public Object runFunc(LuaState state, String name, Object... args) {
        throw new UnsupportedOperationException("Lua engine not available");
    }
}
