/**
 * Represents one triangle of a mesh as three shared segments, each of which records up to two
 * adjacent triangles in its t1 and t2. split3, split2 and flipEdge build replacement triangles,
 * re-point the neighbouring segments from this triangle to the new ones, and store the
 * replacements in this triangle's t1 to t3. getPoint and getSegment find the opposite vertex or
 * the adjacent side by comparing point references. contains and computeRadius give the
 * point-in-triangle test and the circumradius.
 */
public class SBTriangle
{
	/**
	 * These hold the triangles that replaced this one after a split or flip; t3 is set only by
	 * split3.
	 */
	public SBTriangle t1, t2, t3;
	public SBSegment s1, s2, s3;
	public double radius;
	public int index;

	public SBTriangle(SBSegment s1, SBSegment s2, SBSegment s3)
	{
		this.s1 = s1;
		this.s2 = s2;
		this.s3 = s3;
		index = -1;
		// MAX_VALUE stands until computeRadius runs, and it is also the result for degenerate
		// triangles.
		radius = Double.MAX_VALUE;
	}

	public void split3(SBPoint p)
	{
		// This diagonal joins the vertex opposite s1 to p.
		SBSegment p2pp = new SBSegment(getPoint(s1), p);
		SBSegment p0p2 = new SBSegment(s1.p1, p);
		SBSegment p1p2 = new SBSegment(s1.p2, p);
		SBSegment p1pp = getSegment(s1, s1.p2);
		SBSegment p0pp = getSegment(s1, s1.p1);
		SBTriangle t1 = new SBTriangle(p0pp, p2pp, p0p2);
		SBTriangle t2 = new SBTriangle(s1, p0p2, p1p2);
		SBTriangle t3 = new SBTriangle(p1pp, p2pp, p1p2);
		// The outer side keeps its other triangle and swaps only whichever link pointed at this
		// triangle.
		if (p0pp.t1 == this)
			p0pp.t1 = t1;
		else
			p0pp.t2 = t1;
		if (s1.t1 == this)
			s1.t1 = t2;
		else
			s1.t2 = t2;
		if (p1pp.t1 == this)
			p1pp.t1 = t3;
		else
			p1pp.t2 = t3;
		p2pp.t1 = t1; p2pp.t2 = t3;
		p0p2.t1 = t1; p0p2.t2 = t2;
		p1p2.t1 = t2; p1p2.t2 = t3;
		this.t1 = t1; this.t2 = t2; this.t3 = t3;
	}

	public void split2(SBPoint p, SBSegment side)
	{
		SBSegment p0p2 = new SBSegment(side.p1, p);
		SBSegment p1p2 = new SBSegment(side.p2, p);
		SBPoint pp = getPoint(side);
		SBSegment p2pp = new SBSegment(pp, p);
		SBSegment p0pp = getSegment(side, side.p1);
		SBSegment p1pp = getSegment(side, side.p2);
		SBTriangle t1 = new SBTriangle(p0p2, p2pp, p0pp);
		SBTriangle t2 = new SBTriangle(p1p2, p2pp, p1pp);
		p2pp.t1 = t1; p2pp.t2 = t2;
		if (p0pp.t1 == this)
			p0pp.t1 = t1;
		else
			p0pp.t2 = t1;
		if (p1pp.t1 == this)
			p1pp.t1 = t2;
		else
			p1pp.t2 = t2;
		// A null t3 means this triangle was replaced by just two triangles.
		this.t1 = t1; this.t2 = t2; this.t3 = null;
	}

	public void flipEdge(SBPoint p, SBSegment side, SBTriangle otherTriangle)
	{
		// The new diagonal joins p to the vertex of otherTriangle that lies opposite the shared
		// side.
		SBSegment other = new SBSegment(p, otherTriangle.getPoint(side));
		SBSegment s1 = getSegment(side, side.p1);
		SBSegment s2 = getSegment(side, side.p2);
		SBSegment s3 = otherTriangle.getSegment(side, side.p1);
		SBSegment s4 = otherTriangle.getSegment(side, side.p2);
		SBTriangle t1 = new SBTriangle(s1, s3, other);
		SBTriangle t2 = new SBTriangle(s2, s4, other);
		other.t1 = t1; other.t2 = t2;
		if (s1.t1 == this)
			s1.t1 = t1;
		else
			s1.t2 = t1;
		if (s2.t1 == this)
			s2.t1 = t2;
		else
			s2.t2 = t2;
		if (s3.t1 == otherTriangle)
			s3.t1 = t1;
		else
			s3.t2 = t1;
		if (s4.t1 == otherTriangle)
			s4.t1 = t2;
		else
			s4.t2 = t2;
		this.t1 = t1; this.t2 = t2;
		// Both replaced triangles point to the same two new triangles.
		otherTriangle.t1 = t1; otherTriangle.t2 = t2;
	}

	public SBPoint getPoint(SBSegment side)
	{
		SBSegment other;
		if (s1 == side)
			other = s2;
		else
			other = s1;
		// For side (A,B) and a second side (B,C), this returns C.
		if (other.p1 != side.p1 && other.p1 != side.p2)
			return other.p1;
		else
			return other.p2;
	}

	public SBSegment getSegment(SBSegment side, SBPoint triangleVertex)
	{
		if (side == s1)
		{
			// This returns the side other than side that touches triangleVertex.
			if (s2.p1 != triangleVertex && s2.p2 != triangleVertex)
				return s3;
			else
				return s2;
		}
		else if (side == s2)
		{
			if (s1.p1 != triangleVertex && s1.p2 != triangleVertex)
				return s3;
			else
				return s1;
		}
		else
		{
			if (s1.p1 != triangleVertex && s1.p2 != triangleVertex)
				return s2;
			else
				return s1;
		}
	}

	private boolean sameSide(SBPoint p, SBSegment side)
	{
		SBPoint p1 = getPoint(side);
		// Each product is a 2D cross product. Their product is non-negative when p lies on the
		// same side as the opposite vertex, or exactly on the line.
		if (((p.x - side.p2.x)*(side.p1.y - side.p2.y) - (p.y - side.p2.y)*(side.p1.x - side.p2.x)) *
				((p1.x - side.p2.x)*(side.p1.y - side.p2.y) - (p1.y - side.p2.y)*(side.p1.x - side.p2.x)) >= 0.0)
			return true;
		else
			return false;
	}

	public boolean contains(SBPoint p)
	{
		if (sameSide(p, s1) && sameSide(p, s2) && sameSide(p, s3))
			return true;
		else
			return false;
	}

	public SBSegment hasOnSide(SBPoint p)
	{
		if (p.isOnSegment(s1))
			return s1;
		else if (p.isOnSegment(s2))
			return s2;
		else if (p.isOnSegment(s3))
			return s3;
		else
			return null;
	}

	public void computeRadius()
	{
		SBPoint p1 = s1.p1;
		SBPoint p2 = s1.p2;
		SBPoint p3 = getPoint(s1);

		double c1 = p2.x*p2.x + p2.y*p2.y;
		double c2 = (p1.x*p1.x + p1.y*p1.y - c1) / 2;
		double c3 = (c1 - p3.x*p3.x - p3.y*p3.y) / 2;
		// The determinant is zero when the three points are collinear.
		double cd = (p1.x - p2.x)*(p2.y - p3.y) - (p2.x - p3.x)*(p1.y - p2.y);
		if (Math.abs(cd) < 1e-14) 
		{ 
			radius = Double.MAX_VALUE; 
			return; 
		}

		// Example: p1=(0,0), p2=(2,0), p3=(0,2) give c1=4, c2=-2, c3=0 and cd=4, so the centre is
		// (1,1) and the radius is √2.
		double cx = (c2*(p2.y - p3.y) - c3*(p1.y - p2.y)) / cd;
		double cy = (c3*(p1.x - p2.x) - c2*(p2.x - p3.x)) / cd;
		radius = Math.sqrt((cx - p1.x)*(cx - p1.x) + (cy - p1.y)*(cy - p1.y));
	}

	@Override
	public String toString()
	{
		return s1.p1.toString() + " " + s1.p2.toString() + " " + getPoint(s1).toString();
	}
}
