/*
 * Keeps a six-entry high-score table and the current level in static fields, and stores each in
 * its own MIDP record store. The table goes to store "rms" as one record of six int-score/UTF-name
 * pairs. saveScores sorts the arrays in place first, so the record and the arrays are in
 * descending score order, and loadScores reads the pairs back in that order. The level is a single
 * int in store "level". Every method reuses the same static stream and byte-array fields, so two
 * of these calls running at once on different threads would overwrite each other's streams.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class ScoreStore{
/**
 * Placeholder names and zero scores form the table until loadScores fills it; after a sort, index
 * 5 holds the lowest score.
 */
static String[] names = {"A","B","C","D","E","F"};
static int[] scores = {0,0,0,0,0,0};
static RecordStore scoresStore;
static RecordStore levelStore;
static ByteArrayOutputStream byteOutput;
static DataOutputStream dataOutput;
static byte[] recordBytes;
static ByteArrayInputStream byteInput;
static DataInputStream dataInput;
/**
 * The level stays 1 when store "level" has no record or reading it fails.
 */
static int level = 1;
Bachelor_Bob_M2 midlet;

    /**
     * For each position i, any later score that is strictly greater is swapped into i, so after
     * pass i that slot holds the largest remaining score; e.g. {5,9,7} becomes {9,5,7}, then
     * {9,7,5}. Names are swapped with their scores, so both arrays must be at least scores.length
     * long.
     */
    static void sortScores(String[] names, int[] scores)
    {   //sorts scores in descending order, moving names along with them
        for(int i=0;i<scores.length-1;i++){
        for(int j=i+1;j<scores.length;j++){
        if (scores[i]<scores[j]) {
            int tempScore=0;
            String tempName="";

            tempScore = scores[i];
            scores[i] = scores[j];
            scores[j] = tempScore;
            tempName = names[i];
            names[i] = names[j];
            names[j] = tempName;
        }
        }
        }
        }
        static void saveScores(String names[],int scores[])
        {
        try{
            // The second argument creates the store on the first save, so a fresh device gets its
            // record through addRecord below.
            scoresStore = RecordStore.openRecordStore("rms",true);
            byteOutput = new ByteArrayOutputStream();
            dataOutput = new DataOutputStream(byteOutput);

            sortScores(names,scores);
            for(int i=0;i<names.length;i++){
            dataOutput.writeInt(scores[i]);
            dataOutput.writeUTF(names[i]);
            }
            recordBytes = byteOutput.toByteArray();
            // Only one record is ever kept, and it is taken to have ID 1, the ID a new store gives
            // its first record.
            if(scoresStore.getNumRecords() > 0){
            //overwrite it with the values
            scoresStore.setRecord(1,recordBytes,0,recordBytes.length);
            }
            else{
            //write new record
                scoresStore.addRecord(recordBytes,0,recordBytes.length);
            }
            scoresStore.closeRecordStore();
            dataOutput = null;
            byteOutput = null;
        }
        catch(Exception e){
        // Any failure is only printed; the arrays stay sorted in memory even if nothing was
        // written.
        System.out.println("Exception caught "+e);
        }
        }

        static void loadScores(String[] names,int[] scores)
        {
        try{
            scoresStore = RecordStore.openRecordStore("rms",true);//opens or creates the score store
            if(scoresStore.getNumRecords() > 0){
            //read it from recordstore
                //here uses only one record
                recordBytes = scoresStore.getRecord(1);
                byteInput = new ByteArrayInputStream(recordBytes);
                dataInput = new DataInputStream(byteInput);

                // Reads exactly names.length pairs, in the order saveScores wrote them; a shorter
                // record throws EOFException, so the entries read so far are updated and the rest
                // keep their old values.
                for(int i=0;i<names.length;i++){
                //reads each score and its name
                    scores[i] = dataInput.readInt();
                    names[i] = dataInput.readUTF();
                }
                dataInput = null;
                byteInput = null;
            }
            scoresStore.closeRecordStore();//finally closes record store
        }
        catch(Exception e){
        System.out.println("Exception caught "+e);
        }
        }

        static void saveLevel(){
        try{
        // Uses the same one-record scheme as the scores, with only the int level in the record.
        levelStore = RecordStore.openRecordStore("level",true);
        byteOutput = new ByteArrayOutputStream();
        dataOutput = new DataOutputStream(byteOutput);

        dataOutput.writeInt(level);

        recordBytes = byteOutput.toByteArray();
        if(levelStore.getNumRecords() > 0){
                levelStore.setRecord(1,recordBytes,0,recordBytes.length);
        }
        else{
                levelStore.addRecord(recordBytes,0,recordBytes.length);
        }
        levelStore.closeRecordStore();
        dataOutput = null;
        byteOutput = null;
        }
        catch(Exception e){
                System.out.println("Exception caught "+e);
                }
        }
        //this is loadLevel method
        static void loadLevel(){
        try{//opens or creates the level store
            levelStore = RecordStore.openRecordStore("level",true);
            if(levelStore.getNumRecords() > 0){
                recordBytes = levelStore.getRecord(1);
                byteInput = new ByteArrayInputStream(recordBytes);
                dataInput = new DataInputStream(byteInput);

                // startApp calls loadLevel, so a saved level replaces the default before the menu
                // is shown.
                level = dataInput.readInt();

                dataInput = null;
                byteInput = null;
        }
        levelStore.closeRecordStore();
        }
        catch(Exception e){
                System.out.println("Exception caught "+e);
                }
        }
}
