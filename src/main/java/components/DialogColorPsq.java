package components;

public class DialogColorPsq extends android.view.View {
}
