/*
 * Moves a progress value toward a target, covering a fixed fraction of the remaining gap per call,
 * clamping at the target and snapping onto it once the gap is small.
 */
package mb.jalteria.ui.loadprogressbar.progressview;

class ExponentialProgressStrategy implements ToolbarProgressBar.ProgressStrategy {
	private float currentValue;

	@Override
	public float advance( float target, float speed, int count ){
		// At full target the step is linear, 2 × speed; otherwise, with current 0, target 0.5 and
		// speed 1, it is 0.5 × (1 − e^−1.5) ≈ 0.39.
		float increment  = target == 1.0F ? 2.0F * speed : ( target - currentValue ) * ( 1.0F - (float)Math.exp( -1.5F * speed ) );
		currentValue += increment;
		currentValue = Math.min( currentValue, target );
		if( target - currentValue < 0.5F / (float)count ){ //当currentValue和target差值太小时，直接=target，不必再做动画
			currentValue = target;
		}
		return currentValue;
	}

	@Override
	public void setValue( float value ){
		currentValue = value;
	}
}
