import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;

/**
 * Panel that keeps the clicked points and builds their Delaunay triangulation as a tree of
 * triangles, where the children of a node replace it after a split or flip. It draws the edges
 * admitted by the current alpha.
 */
public class AlphaShapeTest3 extends JPanel {
    /**
     * set of points used for triangulation
     * the last three points do not belong to the set
     * the initial triangle has these three points as vertices
     */
    public SBPoint points[];

    private boolean ready = false;

    public boolean ready2 = false;

    /**
     * initial triangle used in building the Delaunay triangulation
     * this triangle is a root of the tree that is build
     */
    private SBTriangle T;

    /** number of points */
    public int pointsNo;

    private ArrayList<SBTriangle> triangles;

    private ArrayList<SBSegment> edges;

    public double alphas[];

    public double alpha;
    public double maxAlpha;
    public double minAlpha;

    public SBPoint fp1;
    public SBPoint fp2;
    public SBPoint fp3;

    private int leaves;

    public AlphaShapeTest3()
	{
		super();

        triangles = new ArrayList<>();
        edges = new ArrayList<>();
        alpha = Double.MAX_VALUE;
        maxAlpha = 0;
        minAlpha = Double.MAX_VALUE;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		setBackground(new Color(0xFFFFE0));

		if (pointsNo > 0) {
			g.setColor(Color.red);
			for (int i=0; i<pointsNo; i++) {
				SBPoint p = points[i];
				g.fillRect((int) Math.round(p.x) - 1, (int) Math.round(p.y) - 1, 3, 3);
            }
		}

        if (ready2 && pointsNo > 0) {
            for (int i=0; i<edges.size(); i++) {
                SBSegment s = edges.get(i);

                // An edge whose smaller radius exceeds alpha is not part of the shape.
                if (s.aMin > alpha) continue;

				// Adding 0.5 before the cast rounds non-negative coordinates.
				int x1 = (int) (s.p1.x + 0.5);
				int y1 = (int) (s.p1.y + 0.5);
				int x2 = (int) (s.p2.x + 0.5);
				int y2 = (int) (s.p2.y + 0.5);

				// Blue edges have alpha between their two radii or have only one triangle. Gray
				// edges have both triangles within alpha.
				if (s.aMax > alpha) {
					g.setColor(Color.blue);
				} else {
					g.setColor(Color.gray);
				}
				g.drawLine(x1, y1, x2, y2);
            }
        }
    }

    public void drawCircle(Graphics g, SBPoint p, SBPoint q1, SBPoint q2)
	{
		// calculate the circle the three given points are on
		double k = q1.x * q1.x + q1.y * q1.y;
		double l = p.x * p.x + p.y * p.y;
		double m = (l - k) / 2;
		double n = (k - q2.x * q2.x - q2.y * q2.y) / 2;
		k = (p.x - q1.x) * (q1.y - q2.y);
		l = (q1.x - q2.x) * (p.y - q1.y);
		double o = k - l;
		// Nearly collinear points have no finite circle, so nothing is drawn.
		if (Math.abs(o) < 1e-14) return;
		int xp = (int) Math.round((m * (q1.y - q2.y) - n * (p.y - q1.y)) / o);
		int yp = (int) Math.round(((p.x - q1.x)*n - (q1.x - q2.x) * m) / o);
		int ro = (int) Math.round(Math.sqrt((xp - p.x)*(xp - p.x) + (yp - p.y)*(yp - p.y)));
		g.drawOval(xp-ro, yp-ro, 2*ro, 2*ro);
	}

	
	public void computeDeloneTriangulation()
	{
		/* randomly permute the set of points  */
		for (int i=0; i<pointsNo; i++) {
			// Swaps slot i with a random later slot. The index fields are swapped back, so each
			// index still equals its slot.
			int j = (int) (Math.random()*(pointsNo-i)) + i;
			SBPoint tmp = points[i];
			int tmpIndex = tmp.index;
			points[i] = points[j];
			int otherIndex = points[j].index;
			points[j] = tmp;
			points[i].index = otherIndex;
			points[j].index = tmpIndex;
			// Random offsets under 0.1 reduce exact collinear and cocircular cases. They are
			// applied again on every call.
			points[i].x = points[i].x + Math.random()/10;
			points[i].y = points[i].y + Math.random()/10;
		}

		/* add the three far away vertices */
		double r = Math.max(getWidth(), getHeight());
		// For an 800x600 panel r is 800, giving (2400,0), (0,2400) and (-2400,-2400), a triangle
		// that encloses the panel. Their indices start at pointsNo, which marks them as far
		// vertices everywhere else.
		fp1 = new SBPoint(3*r, 0, pointsNo);
		fp2 = new SBPoint(0, 3*r, pointsNo+1);
		fp3 = new SBPoint(-3*r, -3*r, pointsNo+2);
		points[pointsNo] = fp1;
		points[pointsNo+1] = fp2;
		points[pointsNo+2] = fp3;

		/* create initial triangle */
		SBSegment seg1 = new SBSegment(fp1, fp2);
		SBSegment seg2 = new SBSegment(fp1, fp3);
		SBSegment seg3 = new SBSegment(fp2, fp3);
		T = new SBTriangle(seg1, seg2, seg3);

		seg1.t1 = seg2.t1 = seg3.t1 = T;
		// The initial triangle is the only triangle on each of its edges.
		seg1.t2 = seg2.t2 = seg3.t2 = null;

		for (int i=0; i<pointsNo; i++)
            updateDeloneTriangulation(i);

        System.out.println("Computing the shape ...");
        // The lists are reused across calls, so they are cleared before collecting.
        triangles.clear();
        leaves = 0;
        computeRadii(T);
        System.out.println(triangles.size() + " triangles");

        edges.clear();
        computeAlphaValues();
        // Starting at the largest aMin draws every collected edge.
        alpha = maxAlpha;
        ready2 = true;
    }

    /** update the Delone triangulation with the point with index i */
    public void updateDeloneTriangulation(int i)
	{
		SBPoint P = points[i];

		System.out.print("adding point " + i);

		/* find the triangle that contains P */
		SBTriangle T2 = findTriangle(T, P);
		System.out.print(" + ");

		// A point found in no leaf is left out of the triangulation.
		if (T2 == null) {
            return;
        }

		/* find if P is inside a triangle or on an edge */
		SBSegment s = T2.hasOnSide(P);

		// hasOnSide yields the edge containing P, or null when P lies strictly inside.
		if (s == null) {
			/* P is inside T2 */
			System.out.println("3");

			/* build three triangles */
			T2.split3(P);

			/* process all edges */
			legalizeEdge(P, T2.s1);
			legalizeEdge(P, T2.s2);
			legalizeEdge(P, T2.s3);

		} else {
			/* P is on an edge s */
			System.out.println("2");

			/* split into two triangles */
			T2.split2(P, s);

			/* process all edges */
			legalizeEdge(P, T2.getSegment(s, s.p1));
			legalizeEdge(P, T2.getSegment(s, s.p2));

			// The triangle on the other side of s was split as well, so its two new edges through
			// P need legalizing too.
			T2 = (s.t1 == T2)? s.t2 : s.t1;
			if (T2 != null) {
				legalizeEdge(P, T2.getSegment(s, s.p1));
				legalizeEdge(P, T2.getSegment(s, s.p2));
			}

		}
	}

	/** find the triangle containing p in the tree with root at T */
    private SBTriangle findTriangle(SBTriangle T, SBPoint p)
	{
		SBTriangle t;
		if (T == null) return null;
		// index marks the nodes already searched for this point. Each point has its own index, so
		// marks left by earlier points never block a later search.
		if (T.index == p.index) return null;

		if (T.t1 == null) {
			if (T.contains(p))
				return T;
			else
				return null;
		} else {
			//skip visited triangles
			T.index = p.index;
			t = findTriangle(T.t1, p);
			if (t == null) {
				t = findTriangle(T.t2, p);
				if (t == null) t = findTriangle(T.t3, p);
			}
			return t;
		}
	}

    /** legalize the edge s, which point that does not belongs to it (a vertex of the triangle containing s) is p */
    private void legalizeEdge(SBPoint p, SBSegment s)
	{
		// Ti1 is the triangle of s whose third vertex is p, and Ti2 lies across s. For an edge
		// joining two far vertices, isIllegal returns 1 before it reads Ti2, which may be null
		// there.
		SBTriangle Ti1 = (s.t1.getPoint(s) == p? s.t1 : s.t2);
		SBTriangle Ti2 = (s.t1 == Ti1? s.t2 : s.t1);

		if (s.isIllegal(pointsNo, p, Ti2) == 0) {
			Ti1.flipEdge(p, s, Ti2);
			SBSegment seg1 = Ti2.getSegment(s, s.p1);
			SBSegment seg2 = Ti2.getSegment(s, s.p2);
			// After the flip, the two outer edges of Ti2 face p and may now be illegal.
			legalizeEdge(p, seg1); legalizeEdge(p, seg2);
		}
	}

	/** computes the radius of every leaf triangle in the tree that has no far away vertex */
    private void computeRadii(SBTriangle T)
	{
		if (T == null) return;
		// pointsNo serves as the visited mark here because it differs from every point index that
		// findTriangle writes.
		if (T.index == pointsNo) return;

		if (T.t1 == null) {

            // Only leaves whose three vertices are real points get a radius and join the list.
            if (T.s1.p1.index < pointsNo && T.s1.p2.index < pointsNo && T.getPoint(T.s1).index < pointsNo) {
                T.computeRadius();
                T.index = pointsNo;
                triangles.add(T);
            }
            return;
		} else {
			computeRadii(T.t1);
			if (T.t2 != null) computeRadii(T.t2);
			if (T.t3 != null) computeRadii(T.t3);
		}

        T.index = pointsNo; // mark as visited
        
    }

    private void computeAlphaValues() {
        maxAlpha = 0;
        minAlpha = Double.MAX_VALUE;
        for (int i=0; i<triangles.size(); i++) {
            SBTriangle t = triangles.get(i);
            processEdge(t.s1);
            processEdge(t.s2);
            processEdge(t.s3);
        }

        // alphas holds the aMin of each distinct edge in ascending order, and the slider indexes
        // into it.
        alphas = new double[edges.size()];
        for (int i=0; i<alphas.length; i++) {
            alphas[i] = edges.get(i).aMin;
        }
        Arrays.sort(alphas);
    }

    private void processEdge(SBSegment s) {
        // An edge shared by two collected triangles is reached twice. The mark keeps one copy.
        if (s.index == pointsNo) return;
        s.computeAlphaValue();
        if (s.aMin > maxAlpha) maxAlpha = s.aMin;
        if (s.aMin < minAlpha) minAlpha = s.aMin;
        s.index = pointsNo;
        edges.add(s);
    }

    /** draw all edges of triangles in the tree with root at T */
    private void drawEdges(Graphics g, SBTriangle T)
	{
		if (T.t1 == null) {
			int x1 = (int) Math.round(T.s1.p1.x);
			int y1 = (int) Math.round(T.s1.p1.y);
			int x2 = (int) Math.round(T.s1.p2.x);
			int y2 = (int) Math.round(T.s1.p2.y);
			SBPoint p = T.getPoint(T.s1);
			int x3 = (int) Math.round(p.x);
			int y3 = (int) Math.round(p.y);

			g.setColor(Color.blue);

			// ignore the three corner points
			if (T.s1.p1.index < pointsNo && T.s1.p2.index < pointsNo) 
				if (T.s1.aMin <= alpha) g.drawLine(x1, y1, x2, y2);
			//ignore the three initial points
			if (p.index < pointsNo && T.s1.p2.index < pointsNo)
				if (T.getSegment(T.s1, T.s1.p2).aMin <= alpha) g.drawLine(x2, y2, x3, y3);
			//ignore the three initial points
			if (T.s1.p1.index < pointsNo && p.index < pointsNo)
				if (T.getSegment(T.s1, T.s1.p1).aMin <= alpha) g.drawLine(x1, y1, x3, y3);
		} else
			drawEdges(g, T.t1);

		if (T.t2 != null) drawEdges(g, T.t2);
		if (T.t3 != null) drawEdges(g, T.t3);
	}
}
