/*
 * Estimates a roll angle for each fix of a GPS trace from its speed and turn radius and writes it
 * back onto the Fix objects. getStartingData turns one fix into an origin (ECEF position,
 * longitude and negated latitude), which evaluateRoll needs to project every fix into a local
 * east/north/up frame. evaluateRoll then smooths positions with NoiseReduction, derives distance,
 * speed and horizontal heading, unwraps the heading with adjustSigma and cleans each series with
 * gaussFilterRoutine, which calls gaussFilter_1D_v02 in a loop. evaluateMax may then cap the
 * largest rolls before rolls and centripetal forces are stored.
 */
package it.telteto.diablosuperbiker.algorithm;

import android.util.Log;

import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class RollAlgorithm 
{

	private static final String TAG = "RollAlgorithm";
	public static final double MAXIMUM_ROLL = 0.9599310885968813; 	// 55 deg in rad
	/**
	 * Outlier threshold for the speed series, passed as element 0 of its sigma vector to
	 * gaussFilterRoutine.
	 */
	private static final double THRESHOLD_SPEED = 8.0;
	private static final double THRESHOLD_SPEEDSTATS = 1.3888888888888888; 	// 5 km/h in m/s
	private static final double THRESHOLD_ROLLS = 0.17453292519943295; 	// 10 deg in rad
	/**
	 * Tolerance evaluateMax uses to decide that three of the largest absolute roll values form a
	 * plateau.
	 */
	private static final double THRESHOLD_ROLLSTATS = 1.0*Math.PI/180;
	private static final double THRESHOLD_SIGMA_ANGLE = 1;

	/**
	 * Selectors telling evaluateMax which Fix property a signal belongs to.
	 */
	private static final int VALUE_SPEED = 0;
	private static final int VALUE_ROLL = 1;
	
	private static final int SMOOTH_POWER = 5;
	private static final float MASS = 300;
					
	
	/*
	 * Moving average over a window of 'power' samples on each side; the first element is left untouched.
	 */
	private static void NoiseReduction(Double[] data, int power)
	{
		
		// Smooth the Data 
		for (int i=1; i< data.length; i++){
			
			// The window runs from i-power up to but not including i+power, clipped to the array:
			// with power 5, i=10 averages indices 5 to 14 and i=1 averages 0 to 5. Data is
			// overwritten in place, so indices below i already hold smoothed values.
			int start = (i-power)>0 ? i-power : 0;
			int end = (i+power)<data.length ? i+power : data.length;
			float sum_mean=0;
			for (int i2 =start;i2<end; ++i2){
				sum_mean += data[i2];
			}
			data[i] = (double) (sum_mean/(end-start));					
		}		
		
	}// end noiseReduction
		
	/**
	 * Converts the fix's latitude, longitude and ellipsoid height to ECEF X, Y, Z and returns [X,
	 * Y, Z, longitude, -latitude] in metres and radians; evaluateRoll reads exactly these five
	 * entries by index as its origin.
	 */
	public static ArrayList<Double> getStartingData(Fix Gps)
	{
		double a   = 6378137; 	// Aequatorial-/Halbmesser (in m)
		double e   = Math.sqrt(0.006694380004260814); 	// erste Exzentrizitaet

		double phi = 	Gps.getLatitude()/180*Math.PI;		// geod‰tische Breite (in rad)
		double lam =  	Gps.getLongitude()/180*Math.PI; 	// geod‰tische Laenge (in rad)
		double h   =  	Gps.getAltitude();             		// Ellipsoidhoehe (in m)



		double N = a / Math.sqrt(1-Math.pow(e*Math.sin(phi),2)) ;

		// Berechnung ECEF Koordinaten
		// ---------------------------
		
		double X = (N+h)*Math.cos(phi)*Math.cos(lam) ;
		double Y = (N+h)*Math.cos(phi)*Math.sin(lam) ;
		double Z = (N*(1-e*e) + h ) *Math.sin(phi) ;

		ArrayList<Double> systemCoords = new ArrayList<>();
		
		systemCoords.add(X);
		systemCoords.add(Y);
		systemCoords.add(Z);
		systemCoords.add(lam);
		// Storing latitude negated makes evaluateRoll's y row the north component and its z row
		// the up component.
		systemCoords.add(-phi);				
		
		return systemCoords;
	}

	/*
	 * Converts the trace into local coordinates centred on systemCoords and computes the roll angle of every fix
	 */
	public static ArrayList<Double> evaluateRoll(ArrayList<Fix> traceInput, ArrayList<Double> systemCoords) 
	{
		double a   = 6378137; 	// Aequatorial-/Halbmesser (in m)
		double e   = Math.sqrt(0.006694380004260814); 	// erste Exzentrizitaet

		double Xo  = systemCoords.get(0);
		double Yo  = systemCoords.get(1);
		double Zo  = systemCoords.get(2);
		double lo  = systemCoords.get(3);
		double pho = systemCoords.get(4);
		
		
		ArrayList<Double> X = new ArrayList<>();
		ArrayList<Double> Y = new ArrayList<>();
		ArrayList<Double> Z = new ArrayList<>();
		ArrayList<Double> timeStamp = new ArrayList<>();
				
		for (Fix f : traceInput) {
			
			timeStamp.add(f.getTimeFromStart());
		}
		
		/*
		 * Indici dei campioni attorno ai punti in cui mancano dati per piu' di 2 secondi.
		 */
		ArrayList<Integer> stampIndexErase = new ArrayList<>();		
		
	
				
		// Records indices around each timestamp gap larger than 2, up to two before and one after,
		// clipped at the trace ends: a gap between fixes 5 and 6 of a 20-fix trace records 3, 4,
		// 5, 6 and 7.
		for (int i = 0; i < (timeStamp.size()-1); i++)
		{
			int i1 = i+1;
			if (timeStamp.get(i1)-timeStamp.get(i) > 2)
			{
				if (i == 0) 
				{

					stampIndexErase.add(i);
					stampIndexErase.add(i1);
					stampIndexErase.add(i1+1);
				}
				else
				{
					if (i == 1)
					{
						stampIndexErase.add(i-1);
						stampIndexErase.add(i);
						stampIndexErase.add(i1);
						stampIndexErase.add(i1+1);
					}
					else
					{
						if (i == (timeStamp.size()-2))
						{
							stampIndexErase.add(i-2);
							stampIndexErase.add(i-1);
							stampIndexErase.add(i);
							stampIndexErase.add(i1);
							
						}
						else
						{
							stampIndexErase.add(i-2);
							stampIndexErase.add(i-1);
							stampIndexErase.add(i);
							stampIndexErase.add(i1);
							stampIndexErase.add(i1+1);
						}
					}
					
					
				}
				
			}
		}
		
		if (stampIndexErase.size() > 0)
		{
			Collections.sort(stampIndexErase);
			LinkedHashSet<Integer> s = new LinkedHashSet<Integer>(stampIndexErase);
			ArrayList<Integer> stampIndexErase2 = new ArrayList<Integer>(s);
		}
		
		ArrayList<Double> roll = new ArrayList<>();
		ArrayList<Double> dist = new ArrayList<>();
		ArrayList<Double> anglez = new ArrayList<>();
		ArrayList<Double> speed1 = new ArrayList<>();
		ArrayList<Double> raggio = new ArrayList<>();
		
		// A trace with fewer than two fixes returns an empty list and leaves every Fix untouched.
		if (traceInput.size() < 2)
		{
			return anglez;
		}
		
		for (Fix f : traceInput) 
		{
			double phi = f.getLatitude() / 180 * Math.PI; 	// geodõtische Breite (in rad)
			double lam = f.getLongitude() / 180 * Math.PI; // geodõtische Laenge (in rad)
			double h = f.getAltitude(); // Ellipsoidhoehe (in m)

			double N = a / Math.sqrt(1 - Math.pow(e * Math.sin(phi), 2));

			// Berechnung ECEF Koordinaten
			// ---------------------------

			double Xe = (N + h) * Math.cos(phi) * Math.cos(lam);
			double Ye = (N + h) * Math.cos(phi) * Math.sin(lam);
			double Ze = (N * (1 - e * e) + h) * Math.sin(phi);

			// Definition der lokalen Koordinaten
		
			double x = -Math.sin(lo) * (Xe - Xo) + Math.cos(lo) * (Ye - Yo);
			double y = Math.cos(lo) * Math.sin(pho) * (Xe - Xo) + Math.sin(lo) * Math.sin(pho) * (Ye - Yo) + Math.cos(pho) * (Ze - Zo);
			double z = Math.cos(lo) * Math.cos(pho) * (Xe - Xo) + Math.sin(lo) * Math.cos(pho) * (Ye - Yo) - Math.sin(pho) * (Ze - Zo);

			
			X.add(x);
			Y.add(y);
			Z.add(z);			
			
		}
		//CALMATA GLOBALE
		int xSize = X.size();
		Double[] xCalm = new Double[xSize];
		X.toArray(xCalm);

		int ySize = Y.size();
		Double[] yCalm = new Double[ySize];
		Y.toArray(yCalm);

		int zSize = Z.size();
		Double[] zCalm = new Double[zSize];
		Z.toArray(zCalm);
		
		//Calmatura con NoiseFilter
		NoiseReduction(xCalm, 5);
		NoiseReduction(yCalm, 5);
		NoiseReduction(zCalm, 5);
		
		X.clear();
		for(int i = 0; i < xSize; i++)
		{
			X.add(xCalm[i]);			
		} 

		Y.clear();
		for(int i = 0; i < ySize; i++)
		{
			Y.add(yCalm[i]);			
		} 
		
		Z.clear();
		for(int i = 0; i < zSize; i++)
		{
			Z.add(zCalm[i]);	
			
		} 
		
		dist.add(0.0);
		traceInput.get(0).setDistanceTravelled(0.0);
		for (int i = 1; i < traceInput.size(); i++) 
		{	
			// Cumulative 3-D distance along the smoothed path; each segment's speed is its length
			// over its time step.
			double d = dist.get(i-1) + Math.sqrt(Math.pow(X.get(i) - X.get(i-1), 2) + Math.pow(Y.get(i) - Y.get(i-1), 2) + Math.pow(Z.get(i) - Z.get(i-1), 2));
			dist.add(d);
			traceInput.get(i).setDistanceTravelled(d);
			
			double dt = timeStamp.get(i) - timeStamp.get(i-1);
			speed1.add((dist.get(i)-dist.get(i-1))/dt);
		}
				
		// Duplicating the first segment value gives one entry per fix, aligned with traceInput;
		// raggio is aligned the same way below.
		speed1.add(0, speed1.get(0));		

		// Element 0 is gaussFilterRoutine's outlier threshold; elements 1 to 3 weight the centre
		// sample and the samples one and two away.
		ArrayList<Double> sigmaVec =  new ArrayList<>();
		sigmaVec.add(THRESHOLD_SPEED);
		sigmaVec.add(1.0);
		sigmaVec.add(0.6065);
		sigmaVec.add(0.1353);
		
		
		//se le componenti di speed1 sono in quantitÏ >4
		if (speed1.size() > 4)
		{
			speed1 = gaussFilterRoutine(speed1, sigmaVec); 
		}
		
		roll.add(0.0);
		for (int i = 1; i < traceInput.size(); i++) 
		{	
			// Heading of each segment in the east/north plane, in radians within (-π, π]; the
			// first fix gets 0.
			double r = Math.atan2(Y.get(i)-Y.get(i-1), X.get(i)-X.get(i-1));			
			roll.add(r);
		}		
				
		// Without unwrapping, a heading crossing ±π would jump by about 2π and yield a tiny
		// radius.
		roll = adjustSigma(roll);
		
		sigmaVec = new ArrayList<>();
		sigmaVec.add(1.0);
		sigmaVec.add(1.0);
		sigmaVec.add(0.6065);
		sigmaVec.add(0.1353);
		
		if (roll.size() > 4)
		{
			roll = gaussFilterRoutine(roll, sigmaVec); 
		}
				
		for (int i = 1; i < traceInput.size(); i++)
		{
			// Distance over heading change, negated so clockwise turns give a positive radius; no
			// heading change gives an infinite radius and hence a zero angle.
			double ray = -(dist.get(i) - dist.get(i-1))/(roll.get(i) - roll.get(i-1));
			raggio.add(ray);
		}
		
		raggio.add(0, raggio.get(0));
		
		for(int i = 0; i < traceInput.size(); i++)
		{
			double speed = speed1.get(i);
			double r = raggio.get(i);
			// At 10 m/s on a 20 m radius, 100/(9.81·20) ≈ 0.51 and atan gives about 0.47 rad; the
			// sign follows the radius.
			double curve = Math.pow(speed, 2)/(9.81*r);
			double angolo = Math.atan(curve); 
			anglez.add(angolo);
		}
		
		
						
		sigmaVec = new ArrayList<>();
		sigmaVec.add(THRESHOLD_ROLLS);
		sigmaVec.add(1.0);
		sigmaVec.add(0.6065);
		sigmaVec.add(0.1353);
		
		for (int i = 0; i < traceInput.size(); i++)
		{
			double test = Math.abs(anglez.get(i));
			if (test > MAXIMUM_ROLL)
			{
				if (i == 0)
				{
				traceInput.get(i).setRoll(0.0);
				}
				else
				{
					traceInput.get(i).setRoll(anglez.get(i-1));
				}
			}
			else
			{
				traceInput.get(i).setRoll(anglez.get(i));
			}
		}
		// gaussFilter_1D_v02 reads index len-4, so it needs at least four samples.
		if (anglez.size() > 3)
		{
			anglez = gaussFilterRoutine(anglez, sigmaVec); 
		}
		for (int i = 0; i < traceInput.size(); i++)
		{
			traceInput.get(i).setRoll(anglez.get(i));
		}
		 
		 
		if (traceInput.size() > 2)
		{
			evaluateMax(anglez, Math.abs(THRESHOLD_ROLLSTATS), traceInput, VALUE_ROLL);
			evaluateMax(speed1, Math.abs(THRESHOLD_SPEEDSTATS), traceInput, VALUE_SPEED);
		}

		// Rebuilt from the fixes so the returned list carries what evaluateMax wrote back.
		anglez.clear();
		
		for (Fix fix : traceInput)
		{
			double r = fix.getRoll(); 
			anglez.add(r);
		}	
		
		for (int i = 0; i < traceInput.size(); i++)
		{
			Fix fix = traceInput.get(i);
			double speed = speed1.get(i);
			double r = raggio.get(i);
			// Uses the same signed radius, so the force shares the sign of the roll.
			fix.setForceCentripetal(MASS*((speed*speed/r)));
		}		
		return anglez;
	}
	

	/**
	 * Five-point weighted average divided by the sum of the weights used, so a constant input
	 * comes back unchanged; with weights 1.0, 0.6065, 0.1353 the interior divisor is 2.4836.
	 */
	private static ArrayList<Double> gaussFilter_1D_v02(ArrayList<Double> xArray, ArrayList<Double> sigmaVec) {

	    double sigma0   = sigmaVec.get(1);
	    double sigma1   = sigmaVec.get(2);
	    double sigma2   = sigmaVec.get(3);
	    
	    int len = xArray.size();
	    
	    
	    ArrayList<Double> resArray = new ArrayList<>(); // result array
	    resArray.addAll(xArray);
	    double d0 = 2*sigma2 + 2*sigma1 + sigma0;      // normalisation constant 'd0'

	    // main loop:
	    for (int ind=2; ind<len-2; ind++) {
	    	resArray.set(ind, ( (xArray.get(ind-2) + xArray.get(ind+2))*sigma2 + (xArray.get(ind-1) +
	                   xArray.get(ind+1))*sigma1 + xArray.get(ind)*sigma0 ) / d0 );     
	    }
	    // Positions 1 and len-2 lack one sample two away, so a single sigma2 term enters the
	    // divisor.
	    d0 = 2*sigma1 + sigma2 + sigma0; // d0 update, a single 'sigma2' term

	    // i=1, i=len-2 :
	    resArray.set(1, ( sigma2*xArray.get(1) + 
	                   sigma1*(xArray.get(0)+xArray.get(2))  + sigma0*xArray.get(1) ) / d0 );
	    resArray.set(len-2, ( sigma2*xArray.get(len-4) + 
	                   sigma1*(xArray.get(len-3)+xArray.get(len-1))  + sigma0*xArray.get(len-2) ) / d0 );

	    // i=0, i=len-1 :
	    d0 = sigma2 + sigma1 + sigma0;
	    resArray.set(0, ( sigma2*xArray.get(2) + sigma1*xArray.get(1) + sigma0*xArray.get(0) ) / d0 );
	    resArray.set(len-1, ( sigma2*xArray.get(len-3) + sigma1*xArray.get(len-2) + sigma0*xArray.get(len-1) ) / d0 );

	    return resArray;
	}
	
	/**
	 * Walking the index list from Utils.sortByValue down from its last entry, it stops where that
	 * value and the two before it differ pairwise by less than threshold; for VALUE_ROLL each fix
	 * above that position gets that value with its own sign. Example, threshold ≈0.0175: values
	 * 0.10, 0.20, 0.21, 0.215, 0.40 stop at position 3, so the last fix gets ±0.215. Needs at
	 * least three entries.
	 */
	private static void evaluateMax(ArrayList<Double> signal, double threshold, ArrayList<Fix> traceInput, int parameter)
	{
		HashMap<Integer, Double> mappedSpeed = new HashMap<>(signal.size());
		for (int i = 0; i < signal.size(); i++)
		{
			mappedSpeed.put(i, Math.abs(signal.get(i)));
		}
		
		ArrayList<Integer> sortedHashedIndexes;
		sortedHashedIndexes = Utils.sortByValue(mappedSpeed);
		
		double value = 0;
		int keyValue = mappedSpeed.size()-1;
		int keyValuePrevious;
		boolean intervalFound = true;
		// scans the values from the highest down until three consecutive ones lie within the threshold
		while(intervalFound)
		{
			value = mappedSpeed.get(sortedHashedIndexes.get(keyValue));
			keyValuePrevious = keyValue - 1;
			double previousValue = mappedSpeed.get(sortedHashedIndexes.get(keyValuePrevious));
			double beforePreviousValue = mappedSpeed.get(sortedHashedIndexes.get(keyValue - 2));
			if (Math.abs(value - previousValue) < threshold && Math.abs(previousValue - beforePreviousValue) < threshold)
			{
				intervalFound = false;
			}
			else
			{
				keyValue--;
				if (keyValue < 2)
				{
					intervalFound = false;	//esco perchÈ ho controllato tutto
				}
			}
			
		}
		// With no plateau the walk stops at position 1, and every position from 2 up takes the
		// value at position 2.
		if (keyValue < mappedSpeed.size()-1)
		{
			for (int i = keyValue+1; i < mappedSpeed.size(); i ++)
			{
				if (parameter == VALUE_ROLL)
				{
					double old = traceInput.get(sortedHashedIndexes.get(i)).getRoll();
					traceInput.get(sortedHashedIndexes.get(i)).setRoll((old/Math.abs(old))*value);
				}
				
			}
		}
		
	}
	
	/**
	 * Shifts each angle by whole turns when it differs from the previous output by more than 180°:
	 * after 3.1, -3.1 differs by about 355°, which rounds to one turn, giving -3.1 + 2π ≈ 3.18.
	 * Null or empty input gives an empty list.
	 */
	private static ArrayList<Double> adjustSigma(ArrayList<Double> anglez)
	{
		ArrayList<Double> out = new ArrayList<>();
		if ((anglez != null) && (anglez.size() > 0))
		{
			out.add(anglez.get(0));
		}
		
		if ((anglez != null) && (anglez.size() > 1))
		{
			for (int i = 1; i < anglez.size(); i++)
			{
				double delta = out.get(i-1) - anglez.get(i);
				double deltaDegree = Math.abs(Utils.convertRadToDeg(delta));
				if (deltaDegree > 180)
				{
					double numsigma2 = deltaDegree / 360;
					int entero = (int) Math.round(numsigma2);
					entero = delta < 0 ? (-1)*entero : entero;
					out.add(anglez.get(i) + entero*Utils.convertDegToRad(360.0));
				}
				else
				{
					out.add(anglez.get(i));
				}
			}
		}
		
		return out;
	}

	/**
	 * Each pass smooths the series and replaces in place any sample farther than sigmaVector[0]
	 * from its smoothed value with a neighbour or the neighbours' mean, repeating until none
	 * changes, then returns one final smoothing. Example, threshold 8: a lone 30 among zeros
	 * smooths to ≈12.1, differs by ≈17.9 and becomes 0, while its neighbours differ by ≈7.3 and
	 * stay.
	 */
	private static ArrayList<Double> gaussFilterRoutine(ArrayList<Double> inputX, ArrayList<Double> sigmaVector)
	{
		boolean error = true;
		ArrayList<Double> outputX = new ArrayList<>();
		
		ArrayList<Double> xIn = inputX;
		while (error)
		{
			ArrayList<Double> yArray = gaussFilter_1D_v02(xIn, sigmaVector);
			ArrayList<Double> xArray = new ArrayList<>();
			xArray.addAll(xIn);
			double threshold = sigmaVector.get(0);
			boolean all_ok = true;
			for (int i = 0; i < xArray.size(); i++)
			{
				if (Math.abs(xArray.get(i)-yArray.get(i)) > threshold)
				{
					if (i == 0) 
					{
						xArray.set(i, xArray.get(i+1));
					}
					else
					{
						if (i == xArray.size() - 1)
						{
							xArray.set(i, xArray.get(i-1));
						}
						else
						{
							xArray.set(i, (xArray.get(i-1)+xArray.get(i+1))/2);
						}
					}
					all_ok = false;
				}
			}
		
			if (!all_ok)
			{
				xIn = xArray;
			}
			else
			{
				outputX = gaussFilter_1D_v02(xArray, sigmaVector);
				error = false;
				Log.d(TAG,"");
			}
		}
		
		return outputX;
		
	}
	
}
