/*
 * Stand-in for the WiEngine 2D engine's TargetSelector: calls a public method, named like
 * "update(float,int)", on a target by reflection with the arguments it holds.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

public class TargetSelector {

	private final Object target;
	private final Method method;
	private final Object[] arguments;

	public TargetSelector(Object target, String method, Object[] arguments) {
		this.target = target;
		this.arguments = arguments == null ? new Object[0] : arguments.clone();

		int open = method.indexOf('(');
		String name = open < 0 ? method.trim() : method.substring(0, open).trim();
		Class<?>[] types = new Class<?>[0];
		if (open >= 0) {
			String params = method.substring(open + 1, method.lastIndexOf(')')).trim();
			if (params.length() > 0) {
				String[] names = params.split(",");
				types = new Class<?>[names.length];
				for (int i = 0; i < names.length; i++)
					types[i] = typeFor(names[i].trim());
			}
		}
		try {
			this.method = target.getClass().getMethod(name, types);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("No method " + method + " on " + target.getClass().getName(), e);
		}
	}

	private static Class<?> typeFor(String name) {
		switch (name) {
		case "float":
			return float.class;
		case "int":
			return int.class;
		case "long":
			return long.class;
		case "double":
			return double.class;
		case "boolean":
			return boolean.class;
		default:
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Unknown parameter type " + name, e);
			}
		}
	}

	public void invoke() {
		try {
			method.invoke(target, arguments);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Calling " + method.getName() + " failed", e);
		}
	}

	public void setArgument(int index, Object value) {
		arguments[index] = value;
	}
}
