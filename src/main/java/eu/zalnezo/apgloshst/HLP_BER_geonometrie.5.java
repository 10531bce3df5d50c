package eu.zalnezo.apgloshst;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

/**
 * Static geometry and clock helpers. circleCenter, angleBetweenPoints, lineAngle,
 * lineIntersection, slope and planeEquation pass their arguments on unchanged.
 */
public class HLP_BER_geonometrie {
    public static double[] circleCenter(double x1, double y1, double x2, double y2, double x3, double y3) {
        return cFNThartvancirkelbepalen(x1, y1, x2, y2, x3, y3);
    }

    public static double angleBetweenPoints(double x1, double y1, double x2, double y2) {
        return cFNThoektussentweepuntenbepalen(x1, y1, x2, y2);
    }

    public static double lineAngle(double x1, double y1, double x2, double y2) {
        return cFNThoekvanlijnbepalenmetxy(x1, y1, x2, y2);
    }
    
    public static String currentDate() {
        // Whole days since 1970-01-01 UTC; integer division drops the time of day.
        long unixTime = ((new Date().getTime())/1000)/60/60/24;
        unixTime += 25570;
        
        int epojaar = 1900; 
        // 1461 days is one four-year group (3 × 365 + 366). Example: a day count of 3000 after the
        // offset gives 2 groups, so the year advances by 8 to 1908 and 78 days remain.
        int jaardivisibleby4 = (int) Math.floor(unixTime/1461d);
        epojaar += jaardivisibleby4*4;
        unixTime -= jaardivisibleby4*1461;
        
        // 1 once the first (366-day) year of the four-year group has been passed
        int epojaargroep = 0;
        // The comparison is strict, so day 366 still belongs to the first year of the group.
        if (unixTime > 366) {
            epojaar++;
            epojaargroep = 1;
            unixTime -= 366;
        }  
        if (unixTime > 365) {
            epojaar++;
            unixTime -= 365;
        }
        if (unixTime > 365) {
            epojaar++;
            unixTime -= 365;
        }
        
        int epomaand = 1; // jan = 1, feb = 2 enz.
        // Each step takes a whole month's length off the remaining days. The month in which the
        // remainder first fits is kept, and that remainder becomes the day of the month. If the
        // remainder does not exceed February's length, the month stays 2. Continuing the example,
        // 78 days becomes 47 after January and 19 after February, giving month 3, day 19.
        if (unixTime > 31) {
            epomaand = 2;
            unixTime -= 31;
        
            if (epojaargroep != 0) {
                if (unixTime > 29) {
                    unixTime -= 29;
                    if (unixTime <= 31) {
                        epomaand = 3;
                    } else {
                        unixTime -= 31;
                        if (unixTime <= 30) {
                            epomaand = 4;
                        } else {
                            unixTime -= 30;
                            if (unixTime <= 31) {
                                epomaand = 5;
                            } else {
                                unixTime -= 31;
                                if (unixTime <= 30) {
                                    epomaand = 6;
                                } else {
                                    unixTime -= 30;
                                    if (unixTime <= 31) {
                                        epomaand = 7;
                                    } else {
                                        unixTime -= 31;
                                        if (unixTime <= 31) {
                                            epomaand = 8;
                                        } else {
                                            unixTime -= 31;
                                            if (unixTime <= 30) {
                                                epomaand = 9;
                                            } else {
                                                unixTime -= 30;
                                                if (unixTime <= 31) {
                                                    epomaand = 10;
                                                } else {
                                                    unixTime -= 31;
                                                    if (unixTime <= 30) {
                                                        epomaand = 11;
                                                    } else {
                                                        unixTime -= 30;
                                                        epomaand = 12;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
            } else { 
                if (unixTime > 28) {
                    unixTime -= 28;
                    
                    if (unixTime <= 31) {
                        epomaand = 3;
                    } else {
                        unixTime -= 31;
                        if (unixTime <= 30) {
                            epomaand = 4;
                        } else {
                            unixTime -= 30;
                            if (unixTime <= 31) {
                                epomaand = 5;
                            } else {
                                unixTime -= 31;
                                if (unixTime <= 30) {
                                    epomaand = 6;
                                } else {
                                    unixTime -= 30;
                                    if (unixTime <= 31) {
                                        epomaand = 7;
                                    } else {
                                        unixTime -= 31;
                                        if (unixTime <= 31) {
                                            epomaand = 8;
                                        } else {
                                            unixTime -= 31;
                                            if (unixTime <= 30) {
                                                epomaand = 9;
                                            } else {
                                                unixTime -= 30;
                                                if (unixTime <= 31) {
                                                    epomaand = 10;
                                                } else {
                                                    unixTime -= 31;
                                                    if (unixTime <= 30) {
                                                        epomaand = 11;
                                                    } else {
                                                        unixTime -= 30;
                                                        epomaand = 12;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int epodag = (int) unixTime;
        // Parts are not zero-padded, so the example above gives "1908-3-19".
        return epojaar + "-" + epomaand + "-" + epodag;
    }
    
    public static String currentTime() {
        long unixTime = (new Date().getTime())/1000;
        // Seconds since midnight UTC, with no time zone applied. Despite the names, minuut then
        // receives the hours, seconde the minutes, and uur ends up holding the seconds, so the
        // result reads hours:minutes:seconds without zero padding. Example: 3725 seconds into the
        // day gives "1:2:5".
        int uur = (int) (unixTime - (Math.floor(unixTime/86400d)*86400d));
        int minuut = (int) Math.floor(uur/3600d);
        uur -= (minuut*3600);
        int seconde = (int) Math.floor(uur/60d);
        uur -= seconde*60;
        
        return minuut + ":" + seconde + ":" + uur;
    }
    
    public static Boolean segmentsIntersect(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        double[] kruispunt = cFNTkruispuntlijnenbepalen(x1, y1, x2, y2, x3, y3, x4, y4);
        
        // Indices 0 and 1 of the result are read as the x and y of the crossing.
        if (kruispunt[2] == 1) {
            // 1 = parallel
            return false;
        } else {
            Boolean kruispuntEenLijn = false;
            Boolean kruispuntTweedeLijn = false;
            // Coordinates are compared as rounded millionths, so differences under about half a
            // millionth count as equal. The strict comparisons reject a crossing that falls on a
            // segment end at that precision. A vertical segment (equal x) is tested on its y range
            // and any other segment on its x range. Both segments must contain the crossing for
            // the result to be true.
            if (x1 == x2) {
                if (y1 > y2) {
                    if ((Math.round(kruispunt[1]*1000000) > Math.round(y2*1000000)) && (Math.round(kruispunt[1]*1000000) < Math.round(y1*1000000))) {
                        kruispuntEenLijn = true;
                    }
                } else {
                    if ((Math.round(kruispunt[1]*1000000) > Math.round(y1*1000000)) && (Math.round(kruispunt[1]*1000000) < Math.round(y2*1000000))) {
                        kruispuntEenLijn = true;
                    }
                }
            } else {
                if (x1 > x2) {
                    if ((Math.round(kruispunt[0]*1000000) > Math.round(x2*1000000)) && (Math.round(kruispunt[0]*1000000) < Math.round(x1*1000000))) {
                        kruispuntEenLijn = true;
                    }
                } else {
                    if ((Math.round(kruispunt[0]*1000000) > Math.round(x1*1000000)) && (Math.round(kruispunt[0]*1000000) < Math.round(x2*1000000))) {
                        kruispuntEenLijn = true;
                    }    
                }
            }
            if (x3 == x4) {
                if (y3 > y4) {
                    if ((Math.round(kruispunt[1]*1000000) > Math.round(y4*1000000)) && (Math.round(kruispunt[1]*1000000) < Math.round(y3*1000000))) {
                        kruispuntTweedeLijn = true;
                    }
                } else {
                    if ((Math.round(kruispunt[1]*1000000) > Math.round(y3*1000000)) && (Math.round(kruispunt[1]*1000000) < Math.round(y4*1000000))) {
                        kruispuntTweedeLijn = true;
                    }
                }
            } else {
                if (x3 > x4) {
                    if ((Math.round(kruispunt[0]*1000000) > Math.round(x4*1000000)) && (Math.round(kruispunt[0]*1000000) < Math.round(x3*1000000))) {
                        kruispuntTweedeLijn = true;
                    }
                } else {
                    if ((Math.round(kruispunt[0]*1000000) > Math.round(x3*1000000)) && (Math.round(kruispunt[0]*1000000) < Math.round(x4*1000000))) {
                        kruispuntTweedeLijn = true;
                    }    
                }
            }
            
            if (kruispuntEenLijn && kruispuntTweedeLijn) {
                return true;
            } else {
                return false;
            }
            
        }
    }
    
    /**
     * Index 2 equal to 1 is treated as parallel lines by segmentsIntersect.
     */
    public static double[] lineIntersection(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        return cFNTkruispuntlijnenbepalen(x1, y1, x2, y2, x3, y3, x4, y4);
    }
    
    public static double slope(double x1, double y1, double x2, double y2) {
        return cFNTonbekendeabepalen(x1, y1, x2, y2);
    }
    
    public static double intercept(double x1, double y1, double a) {
        // y=ax+b
        double b = y1-(a*x1);
        return b;
    }
    
    public static double[] planeEquation(double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3) {
        return cFNTonbekendenvlakvergelijkingbepalen(x1, y1, z1, x2, y2, z2, x3, y3, z3);
    }
    
    /**
     * Each entry is '|'-separated, with x in field 1 and y in field 2; field 0 is never read. A
     * malformed entry throws from the array indexing or from Double.parseDouble. An empty list
     * returns false.
     */
    public static boolean isPointInPolygon(double x, double y, List<String> polygonLine) {
        StringBuilder pointOperation = new StringBuilder();
        boolean returnValue = false;
        double rayIntersections = 0;
        boolean pointOnVertex = false;
        
        String[] lineCoordinates;
        String[] nextLineCoordinates;
        
        double lineX1 = 0;
        double lineY1 = 0;
        double lineX2 = 0;
        double lineY2 = 0;
        for (int count=0; count<polygonLine.size(); count++) {
            // The last vertex is paired with the first so that the polygon is closed.
            if (count == (polygonLine.size()-1)) {
                lineCoordinates = polygonLine.get(count).split("\\|");
                nextLineCoordinates = polygonLine.get(0).split("\\|");
            } else {
                lineCoordinates = polygonLine.get(count).split("\\|");
                nextLineCoordinates = polygonLine.get(count+1).split("\\|");
            }
            lineX1 = Double.parseDouble(lineCoordinates[1]);
            lineY1 = Double.parseDouble(lineCoordinates[2]);
            lineX2 = Double.parseDouble(nextLineCoordinates[1]);
            lineY2 = Double.parseDouble(nextLineCoordinates[2]);
            
            // This is an exact double comparison, so a point that is off a vertex by any amount
            // goes through the ray test instead.
            if ((x == lineX1) && (y == lineY1)) {
                pointOperation.append("g");
                pointOnVertex = true;
            } else if ((x == lineX2) && (y == lineY2)) {
                pointOperation.append("f");
                pointOnVertex = true;
            } else {
                // y = ax + b of the edge, evaluated at the point's x
                double slope = cFNTonbekendeabepalen(lineX1, lineY1, lineX2, lineY2);
                double b = lineY1-(slope*lineX1);
                double rayLineY = (slope*x)+b;
                
                // Only edges whose line passes above the point are considered. A crossing is
                // counted when that height lies between or on the heights of the edge's ends, and
                // the parity of the count decides whether the point is inside.
                if (rayLineY > y) {
                    if ((rayLineY < lineY1) && (rayLineY < lineY2)) {
                        pointOperation.append("a");
                    } else if ((rayLineY > lineY1) && (rayLineY > lineY2)) {
                        pointOperation.append("b");
                    } else {
                        if (rayLineY == lineY1) {
                            rayIntersections++;
                            pointOperation.append("c\r\n"+rayLineY+"\r\n"+lineY1+"\r\n");
                        } else {
                            rayIntersections++;
                            if (rayLineY == lineY2) {
                                pointOperation.append("d");
                            } else {
                                pointOperation.append("e");
                            }
                        }
                    }
                } else {
                    pointOperation.append("h");
                }
            }
        }
        
        // a point on a vertex is not counted as inside
        if (!pointOnVertex) {
            if ((int) rayIntersections % 2 == 0) {
                returnValue = false;
            } else {
                returnValue = true;
            }
        }
         
        return returnValue;
    }
    
    public static boolean haveSameSlope(double x1, double y1, double x2, double y2, double x3, double y3) {
        // y = ax + b; compares a of both lines through (x1, y1)
        if (cFNTonbekendeabepalen(x1, y1, x2, y2) == cFNTonbekendeabepalen(x1, y1, x3, y3)) {
            return true;
        } else {
            return false;
        }
    }

    public static class ErrorReportTask extends AsyncTask<String, Integer, Void> {
        public ErrorReportTask(ReportCallback callback) {
        }

        @Override
        public Void doInBackground(String... urls) {
            try {
                // Only the first URL is used. Asking for the input stream sends the request, but
                // the body is not read. Any exception, including the one from an empty argument
                // array, is printed and swallowed. The result is always null.
                URL url = new URL(urls[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.getInputStream();
                
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;         
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }
}
