/*
 * Stand-in for Forge 1.12.2's EventBus: listeners are the public @SubscribeEvent methods of the
 * registered objects, called in registration order; once an event is cancelled the later ones are
 * skipped unless they receive cancelled events.
 */
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
	private static class Listener {
		final Object target;
		final Method method;
		final boolean receiveCanceled;

		Listener(Object target, Method method) {
			this.target = target;
			this.method = method;
			this.receiveCanceled = method.getAnnotation(SubscribeEvent.class).receiveCanceled();
		}
	}

	private final List<Listener> listeners = new ArrayList<>();

	public void register(Object target) {
		for (Method method : target.getClass().getMethods()) {
			if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				listeners.add(new Listener(target, method));
			}
		}
	}

	public boolean post(Event event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			if (!listener.method.getParameterTypes()[0].isInstance(event) || (event.isCanceled() && !listener.receiveCanceled))
				continue;
			try {
				listener.method.invoke(listener.target, event);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException)
					throw (RuntimeException) e.getCause();
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return event.isCanceled();
	}
}
