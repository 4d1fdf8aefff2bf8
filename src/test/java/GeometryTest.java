/*
 * Checks the SBPoint, SBSegment and SBTriangle primitives and the step in AlphaShapeTest3 that
 * shifts points before triangulating.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** the geometric rules the triangulation and the alpha shape rest on */
public class GeometryTest {

    private static SBPoint p(double x, double y) {
        // Every helper point carries index 0.
        return new SBPoint(x, y, 0);
    }

    /** a triangle whose s1 is ab and whose third point is c */
    private static SBTriangle triangle(SBPoint a, SBPoint b, SBPoint c) {
        return new SBTriangle(new SBSegment(a, b), new SBSegment(a, c), new SBSegment(b, c));
    }

    @Test
    public void pointInCircleAndOnSegment() {
        SBPoint a = p(0, 0), b = p(10, 0), c = p(0, 10);
        // The circumcircle of this right triangle has centre (5,5) and radius about 7.07, so (5,5)
        // is inside it and (20,20), about 21.2 away, is outside.
        assertTrue(p(5, 5).inCircle(a, b, c));
        assertFalse(p(20, 20).inCircle(a, b, c));

        SBSegment s = new SBSegment(p(0, 0), p(10, 10));
        assertTrue(p(4, 4).isOnSegment(s));
        assertFalse(p(4, 5).isOnSegment(s));
    }

    @Test
    public void segmentsIntersect() {
        assertTrue(SBSegment.intersect(p(0, 0), p(10, 10), p(0, 10), p(10, 0)));
        // These two short segments lie far apart, and the next two are parallel lines one unit
        // apart.
        assertFalse(SBSegment.intersect(p(0, 0), p(1, 1), p(10, 0), p(11, -2)));
        assertFalse(SBSegment.intersect(p(0, 0), p(10, 0), p(0, 1), p(10, 1)));
    }

    @Test
    public void triangleContainsAndRadius() {
        SBTriangle t = triangle(p(0, 0), p(6, 0), p(0, 8));
        assertTrue(t.contains(p(1, 1)));
        assertFalse(t.contains(p(6, 8)));
        t.computeRadius();
        // This is a 6-8-10 right triangle, so its circumradius is half the hypotenuse: 5.
        assertEquals(5, t.radius, 1e-9);
    }

    @Test
    public void alphaValueOfAnEdgeWithOneOrTwoTriangles() {
        SBSegment s = new SBSegment(p(0, 0), p(6, 0));
        SBTriangle small = triangle(p(0, 0), p(6, 0), p(0, 8));
        // The circumcentre of this triangle is (3,-14.85), which gives a radius of about 15.15,
        // far larger than the 5 of the small triangle.
        SBTriangle large = triangle(p(0, 0), p(6, 0), p(3, -30));
        small.computeRadius();
        large.computeRadius();

        s.t1 = small;
        // With only t1 set, aMin takes its radius and aMax stays at Double.MAX_VALUE.
        s.computeAlphaValue();
        assertEquals(small.radius, s.aMin);
        assertEquals(Double.MAX_VALUE, s.aMax);

        s.t2 = large;
        // With both triangles set, the smaller radius (5) becomes aMin and the larger (about
        // 15.15) becomes aMax.
        s.computeAlphaValue();
        assertEquals(small.radius, s.aMin);
        assertEquals(large.radius, s.aMax);
    }

    @Test
    public void pointsInALineAreAllShiftedBeforeTriangulating() {
        AlphaShapeTest3 panel = new AlphaShapeTest3();
        panel.setSize(800, 600);
        // Only the first pointsNo entries of this large array are live.
        panel.points = new SBPoint[1000];
        // Twelve collinear points on y = x, plus one point off the line at (300,100).
        for (int i = 0; i < 12; i++)
            panel.points[i] = new SBPoint(100 + 20 * i, 100 + 20 * i, i);
        panel.points[12] = new SBPoint(300, 100, 12);
        panel.pointsNo = 13;

        panel.computeDeloneTriangulation();

        assertTrue(panel.ready2);
        for (int i = 0; i < panel.pointsNo; i++) {
            SBPoint q = panel.points[i];
            // Every point, the off-line one included, must end up with non-integer coordinates.
            assertNotEquals(Math.rint(q.x), q.x, q.toString());
            assertNotEquals(Math.rint(q.y), q.y, q.toString());
        }
    }
}
