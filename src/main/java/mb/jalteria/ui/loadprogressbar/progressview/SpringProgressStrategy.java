/*
 * Moves a progress value toward a target with a velocity carried between calls. Each call splits
 * the given speed into an accelerating part and a decelerating remainder, then clamps and snaps at
 * the target.
 */
package mb.jalteria.ui.loadprogressbar.progressview;

class SpringProgressStrategy implements ToolbarProgressBar.ProgressStrategy {
	private float velocity;
	private float value;

	/**
	 * Returns how much of the speed interval to spend accelerating, always in [0, speed]. It is
	 * derived from the remaining gap and the current velocity, so a close target or a high
	 * velocity leaves less to accelerate.
	 */
	private float computeStep( float target, float speed ){
		float step;
		float delta1;
		if( target == 1.0F ){
			step = speed;
		}else{
			float targetDelta = target - value;
			float inverseAccel = 6.6666665F; // 1 / 0.15
			float fullDelta = targetDelta * inverseAccel + 22.222221F * velocity * velocity;
			delta1 = -inverseAccel * velocity + (float)Math.sqrt( fullDelta );
			float delta2 = Math.min( speed, delta1 );
			step = Math.max( 0.0F, delta2 );
		}
		return step;
	}

	@Override
	public float advance( float target, float speed, int count ) {
		float accel;
		float step = computeStep(target, speed);
		// Whatever part of speed is not spent accelerating slows the value at 0.15 per unit.
		float decelStart = speed - step;
		if (step > 0.0F) {
			accel = target == 1.0F ? 7.0F : 0.15f;
			accel *= step;
			value += step * (velocity + accel * 0.5F);
			velocity += accel;
		}

		if (decelStart > 0.0F) {
			accel = -0.15f * decelStart;
			value += decelStart * (velocity + accel * 0.5F);
			velocity += accel;
		}

		value = Math.min(value, target);
		// Snapping also zeroes velocity, so the next target starts from rest.
		if (target - value < 0.5F / (float)count) {
			value = target;
			velocity = 0.0F;
		}

		return value;
	}

	@Override
	public void setValue( float value ){
		this.value = value;
		velocity = 0.0F;
	}
}
