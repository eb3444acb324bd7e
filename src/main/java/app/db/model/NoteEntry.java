package app.db.model;

/**
 * One row of password_tb: note is the password, header its name.
 */
public class NoteEntry {
    public int id;
    public String note;
    public String header;

    public NoteEntry() {
    }

    public NoteEntry(int id, String note, String header) {
        this.id = id;
        this.note = note;
        this.header = header;
    }
}
