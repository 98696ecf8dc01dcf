// Outside library (LuaJava, a native Lua interpreter; served by no registry): stand-in of its
// LuaState. The native interpreter is not available to this program; the type is there for the
// code that holds one, and nothing runs Lua.
package com.luajava;

public class LuaState {
}
