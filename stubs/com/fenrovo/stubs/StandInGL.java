/*
 * A stand-in for the device's OpenGL ES, used by tests and the example so the
 * engine can run without a GPU. It draws nothing.
 *
 * Robolectric cannot provide a GL device, so this is a Proxy that implements
 * GL10, GL11 and GL11ExtensionPack at once and records every call. Texture and
 * framebuffer names are handed out from their own counters (1, 2, 3, ...).
 * Every other method does nothing and returns a zero/false/null default.
 */
package com.fenrovo.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

public final class StandInGL implements InvocationHandler {

	/** One recorded GL call: the method name and the arguments as passed. */
	public static final class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}

		@Override
		public String toString() {
			String list = Arrays.deepToString(args);
			return name + "(" + list.substring(1, list.length() - 1) + ")";
		}
	}

	private static final String EXTENSIONS = "GL_OES_point_sprite GL_OES_point_size_array";
	private static final String FRAMEBUFFER_EXTENSION = "GL_OES_framebuffer_object";

	private final boolean framebufferExtension;
	private final List<Call> calls = new ArrayList<>();
	private final Set<Integer> liveTextures = new TreeSet<>();
	private int nextTexture = 1;
	private int nextFramebuffer = 1;
	private int boundFramebuffer;

	private StandInGL(boolean framebufferExtension) {
		this.framebufferExtension = framebufferExtension;
	}

	/**
	 * Makes a stand-in GL. The result can be cast to GL11 and GL11ExtensionPack;
	 * the extension string lists GL_OES_framebuffer_object only when
	 * framebufferExtension is true.
	 */
	public static GL10 create(boolean framebufferExtension) {
		return (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
				new Class<?>[] {GL10.class, GL11.class, GL11ExtensionPack.class},
				new StandInGL(framebufferExtension));
	}

	/** The recorder behind a GL made by {@link #create(boolean)}. */
	public static StandInGL of(GL10 gl) {
		if (gl != null && Proxy.isProxyClass(gl.getClass())
				&& Proxy.getInvocationHandler(gl) instanceof StandInGL) {
			return (StandInGL) Proxy.getInvocationHandler(gl);
		}
		throw new IllegalArgumentException("not made by StandInGL.create: " + gl);
	}

	/** All recorded calls, in order. */
	public synchronized List<Call> calls() {
		return Collections.unmodifiableList(new ArrayList<>(calls));
	}

	/** The recorded calls of the method with this name, in order. */
	public synchronized List<Call> calls(String name) {
		List<Call> found = new ArrayList<>();
		for (Call call : calls) {
			if (call.name.equals(name)) {
				found.add(call);
			}
		}
		return Collections.unmodifiableList(found);
	}

	/** How many calls of the method with this name were recorded. */
	public synchronized int count(String name) {
		return calls(name).size();
	}

	/** Forgets the recorded calls; names, live textures and the bound framebuffer stay. */
	public synchronized void clear() {
		calls.clear();
	}

	/** Texture names generated and not yet deleted. */
	public synchronized Set<Integer> liveTextures() {
		return Collections.unmodifiableSet(new TreeSet<>(liveTextures));
	}

	/** The framebuffer last passed to glBindFramebufferOES; 0 at start. */
	public synchronized int boundFramebuffer() {
		return boundFramebuffer;
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			switch (name) {
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				case "toString":
					return "StandInGL[framebufferExtension=" + framebufferExtension + "]";
				default:
					throw new UnsupportedOperationException(name);
			}
		}
		Object[] given = args == null ? new Object[0] : args.clone();
		calls.add(new Call(name, given));
		switch (name) {
			case "glGetString":
				return (Integer) given[0] == GL10.GL_EXTENSIONS
						? (framebufferExtension ? FRAMEBUFFER_EXTENSION + " " + EXTENSIONS : EXTENSIONS)
						: "StandInGL";
			case "glGenTextures":
				// Names here are consecutive from 1 and never reused after deletion. A real GL
				// only promises names not in use.
				for (int texture : fill(given, nextTexture)) {
					liveTextures.add(texture);
				}
				nextTexture += (Integer) given[0];
				return null;
			case "glDeleteTextures":
				for (int texture : read(given)) {
					liveTextures.remove(texture);
				}
				return null;
			case "glGenFramebuffersOES":
				fill(given, nextFramebuffer);
				nextFramebuffer += (Integer) given[0];
				return null;
			case "glBindFramebufferOES":
				boundFramebuffer = (Integer) given[1];
				return null;
			case "glCheckFramebufferStatusOES":
				// Always complete here; a real GL reports the framebuffer's actual status, which
				// can be incomplete.
				return GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES;
			default:
				// Every other call does nothing here; a real GL draws and fills query outputs such
				// as glGetIntegerv's array.
				return zero(method.getReturnType());
		}
	}

	/** Writes n names from first on into (n, int[], offset) or (n, IntBuffer); returns them. */
	private static int[] fill(Object[] args, int first) {
		int n = (Integer) args[0];
		int[] names = new int[n];
		for (int i = 0; i < n; i++) {
			names[i] = first + i;
			if (args[1] instanceof int[]) {
				((int[]) args[1])[(Integer) args[2] + i] = names[i];
			} else {
				IntBuffer buffer = (IntBuffer) args[1];
				buffer.put(buffer.position() + i, names[i]);
			}
		}
		return names;
	}

	/** Reads n names from (n, int[], offset) or (n, IntBuffer). */
	private static int[] read(Object[] args) {
		int n = (Integer) args[0];
		int[] names = new int[n];
		for (int i = 0; i < n; i++) {
			if (args[1] instanceof int[]) {
				names[i] = ((int[]) args[1])[(Integer) args[2] + i];
			} else {
				IntBuffer buffer = (IntBuffer) args[1];
				names[i] = buffer.get(buffer.position() + i);
			}
		}
		return names;
	}

	private static Object zero(Class<?> type) {
		if (type == boolean.class) {
			return false;
		} else if (type == int.class) {
			return 0;
		} else if (type == float.class) {
			return 0f;
		} else if (type == long.class) {
			return 0L;
		} else if (type == double.class) {
			return 0d;
		} else if (type == short.class) {
			return (short) 0;
		} else if (type == byte.class) {
			return (byte) 0;
		} else if (type == char.class) {
			return (char) 0;
		}
		return null;
	}
}
