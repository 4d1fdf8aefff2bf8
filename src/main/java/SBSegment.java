/**
 * An edge of the triangulation with up to two adjacent triangles and the alpha interval in which
 * it is drawn.
 */
public class SBSegment {

	/** edge between p1 and p2  */
	public SBPoint p1, p2;

	/**
	 * two triangles that share the edge
	 * t2 may be null
	 */
	public SBTriangle t1, t2;

    public double aMin, aMax;

	/** used to skip duplicted segments */
	public int index;

	public SBSegment(SBPoint p1, SBPoint p2)
	{
		this.p1 = p1;
		this.p2 = p2;
	}

	/**
	 * check if this segment is illegal with respect to a point p
	 * that lies outside the triangles containing this segment
     *
     * @param n the total number of points inserted into the triangulation
     * @param p the point that lies "over" the segment
     * @param T the second triangle containing this segment
     * @return 0 if this segment is illegal, otherwise a code number for the reason of it being legal
     */
	public int isIllegal(int n, SBPoint p, SBTriangle T)
	{
        // a segment between two of the initial points cannot be illegal
		if (p1.index >= n && p2.index>= n) return 1;

        //find the point in the second triangle that is not on the segment
        SBPoint q = T.getPoint(this);

		//if the segments p1 p2 and p q don't intersect, then the segment is legal
		if (!intersect(p1, p2, p, q)) return 2;

        // if p1, p2, p and q are not among the initial points, check only the inCircle condition
        if (p1.index < n && p2.index < n && p.index < n && q.index < n) {
            // Plain Delaunay test: the edge is flipped when q lies in or on the circle through p,
            // p1 and p2.
            if (q.inCircle(p, p1, p2)) return 0;
            else return 3;

        // p1 and p2 are not initial points, or p or q is an initial point
        } else if (p1.index < n && p2.index < n ||  p.index >= n || q.index >= n) {
        	// p1 and p2 are not initial points and exactly one of p and q is
        	if (p1.index < n && p2.index < n && (p.index < n && q.index >= n || p.index >= n && q.index < n)) {
        		// When exactly one far vertex sits on the other diagonal, the real segment is
        		// kept.
        		return 4;
        	}

        	// compare the largest indices of the points on both diagonals
    		int k = Math.max(p1.index, p2.index);
    		int l = Math.max(p.index, q.index);
    		// The edge is flipped when both diagonals touch far vertices and the segment's far
    		// vertex is the later one. With n=5, a segment ending at index 7 against a diagonal
    		// reaching 6 is flipped.
    		if (k >= n && l >= n) {
    			if (k > l) return 0;
    			else return 5;
    		} else return 6;

    	// the segment touches an initial point while p and q do not
    	} else {
    		// Here the segment ends at a far vertex while p and q are real, so it is always
    		// flipped.
    		return 0;
    	}
	}

	/** check if the segments [p1, p2] and [p, q] intersect */
	public static boolean intersect(SBPoint p1, SBPoint p2, SBPoint p, SBPoint q)
	{
		double x1 = p1.x, y1 = p1.y;
		double x2 = p2.x, y2 = p2.y;
		double x3 = p.x, y3 = p.y;
		double x4 = q.x, y4 = q.y;

		double D = (x1 - x2)*(y3 - y4) - (y1 - y2)*(x3 - x4);
		// Only an exact zero counts as parallel.
		if (D == 0) return false; //the lines are parallel

		double xp = ((x3 - x4)*(x1*y2 - y1*x2) - (x1 - x2)*(x3*y4 - y3*x4))/D;
		double yp = ((y3 - y4)*(x1*y2 - y1*x2) - (y1 - y2)*(x3*y4 - y3*x4))/D;

		// The crossing point must lie within both bounding boxes, and touching at an end counts.
		if (xp < Math.min(x1, x2) || xp > Math.max(x1, x2)) return false;
		else if (xp < Math.min(x3, x4) || xp > Math.max(x3, x4)) return false;
		else if (yp < Math.min(y1, y2) || yp > Math.max(y1, y2)) return false;
		else if (yp < Math.min(y3, y4) || yp > Math.max(y3, y4)) return false;
		else return true;
	}

    /**
     * Calculates aMin and aMax from the radii of the triangles sharing this segment.
     *
     * For a segment with only one triangle, aMax is Double.MAX_VALUE.
     */
	public void computeAlphaValue()
	{
		if (t1 != null && t2 != null) { // segment shared by two triangles
            // The edge appears once alpha reaches the smaller radius and turns gray at the larger.
            // Radii 3 and 5 give blue from 3 to just below 5, and gray from 5.
            aMin = Math.min(t1.radius, t2.radius);
            aMax = Math.max(t1.radius, t2.radius);
		} else {
            // At least one of t1 and t2 must be set. With one triangle, the edge stays blue once
            // shown.
            aMin = (t1 == null) ? t2.radius : t1.radius;
            aMax = Double.MAX_VALUE;
        }
	}

	@Override
	public String toString()
	{
        int x1 = (int) Math.round(p1.x);
        int y1 = (int) Math.round(p1.y);
        int x2 = (int) Math.round(p2.x);
        int y2 = (int) Math.round(p2.y);
        return "(" + x1 + "," + y1 + ") (" + x2 + "," + y2 + ")";
    }
}
