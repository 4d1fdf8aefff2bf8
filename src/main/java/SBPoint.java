public class SBPoint {
	
	/** coordinates */
	public double x, y;
	
	/** index in the array of points */
	public int index;
	
	/**
	 * Constructor with point coordinates
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @param ind the point's index
	 */
	public SBPoint(double x, double y, int ind)
	{
		this.x = x; this.y = y;
		this.index = ind;
	}
	
	/** check is this point is on the segment s
	 * 
	 * @param s segment to check
	 * @return true if s contains this point
	 */
	public boolean isOnSegment(SBSegment s)
	{
		// Vectors run from p2 to this point and to p1. A cross product within 1e-9 counts as
		// collinear, and each coordinate of the first vector must be strictly smaller in size than
		// that of the second.
		double x1 = this.x - s.p2.x, y1 = this.y - s.p2.y;
		double x2 = s.p1.x - s.p2.x, y2 = s.p1.y - s.p2.y;
		double k = 1e-9;
		
		boolean inLine = x1*y2 - y1*x2 <= k &&  x1*y2 - y1*x2 >= -k;
		boolean xInside = Math.abs(x1) < Math.abs(x2);
		boolean yInside = Math.abs(y1) < Math.abs(y2);
		
		return inLine && xInside && yInside;
	}

	/** check if this point is in the circle through p1, p2 and p3
	 * 
	 * @param p1 first point on the circle 
	 * @param p2 second point on the circle
	 * @param p3 third point on the circle
     * @return true if this point is on the circle or inside it
	 */
	public boolean inCircle(SBPoint p1, SBPoint p2, SBPoint p3)
	{
		// calculate the circle the three given points are on
        double k = p2.x * p2.x + p2.y * p2.y;
        double l = p1.x * p1.x + p1.y * p1.y;
        double m = (l - k) / 2;
        double n = (k - p3.x * p3.x - p3.y * p3.y) / 2;
		k = (p1.x - p2.x) * (p2.y - p3.y);
		l = (p2.x - p3.x) * (p1.y - p2.y);
        double o = k - l;
		// Nearly collinear points give no usable circle, so the point counts as inside.
		if (Math.abs(o) < 1e-14) return true;

		// Circumcentre: for p1=(0,0), p2=(2,0) and p3=(0,2), m=-2, n=0 and o=4, giving (1,1).
		double xp = (m * (p2.y - p3.y) - n * (p1.y - p2.y)) / o;
        double yp = ((p1.x - p2.x)*n - (p2.x - p3.x) * m) / o;
        // r is the squared radius, so distances are compared without square roots.
        double r = (xp - p1.x)*(xp - p1.x) + (yp - p1.y)*(yp - p1.y);

        l = (x - xp)*(x - xp) + (y - yp)*(y - yp) - r;

        // A point on the circle counts as inside.
        return l <= 0;
	}

	@Override
	public String toString()
	{
        int x1 = (int) Math.round(x);
        int y1 = (int) Math.round(y);
        return "(" + x1 + "," + y1 + ")";
    }
}
