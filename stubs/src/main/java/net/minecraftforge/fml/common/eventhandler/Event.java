/* Stand-in for Forge 1.12.2's Event: only what the mod and the game stand-in call. */
package net.minecraftforge.fml.common.eventhandler;

public class Event {
	private boolean canceled;

	/** Cancelable when this class or one it extends carries @Cancelable, as Forge's event transformer decides. */
	public boolean isCancelable() {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
			if (c.isAnnotationPresent(Cancelable.class))
				return true;
		return false;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean cancel) {
		if (!isCancelable())
			throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
		canceled = cancel;
	}
}
