/*
 * Moves a progress value linearly toward a target, 0.4 × speed per call, or 2 × speed when the
 * target is 1, and never past the target.
 */
package mb.jalteria.ui.loadprogressbar.progressview;

class LinearProgressStrategy implements ToolbarProgressBar.ProgressStrategy {
	private float value;

	@Override
	public float advance( float target, float speed, int count ){
		float multiplier = target == 1.0F ?  2.0F : 0.4f;
		value = Math.min( target, value + multiplier * speed );
		return value;
	}

	@Override
	public void setValue( float value ){
		this.value = value;
	}
}
