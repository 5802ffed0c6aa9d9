/*
 * Runs a payment through a separate cashier app. When that package is installed, pay hands the
 * order to SafePayClient; otherwise it copies the cashier APK bundled in assets to local storage
 * and opens the system installer, and the order is not paid in that call. pay stores the context
 * that prepareApk and copyAsset read, and prepareApk sets apkDir before copyAsset uses it, so they
 * must run in that order. A failed copy or install launch ends in the same toast.
 */
package branotia.mobile.game.sdk.pay.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SafePayInstaller {
    private static SafePayInstaller instance;

    private SafePayInstaller(){}

    public static SafePayInstaller getInstance(){
        if (instance == null){
            instance = new SafePayInstaller();
        }
        return instance;
    }

    Context context;
    String storageRoot;// 最后没有斜杠
    String apkDir;// 最后没有斜杠
    public void pay(Activity context,String orderinfo,String payWay){
        this.context = context.getApplicationContext();
        // From here context is the Activity parameter, which shadows the field just set.
        boolean hasInstalled = isPackageInstalled(context,SafePayClient.PACKAGE_NAME);
        if(hasInstalled){
            SafePayClient.getInstance(context).pay(orderinfo,payWay);
        } else {
            try {
                if(prepareApk()){
                    // 未安装 原生需要准备好apk 否则无法启动安装
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Android 7+ refuses file URIs, so the installer gets a content URI with read access
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context,
                            context.getPackageName() + ".fileprovider", new File(apkDir, "ZqhySafePay.apk"))
                            : Uri.parse("file://"+ apkDir + "/ZqhySafePay.apk");
                    // Lets the installer read the content URI used on Android 7 and later.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context,"请安装示例安全收银台",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e){
                // Reached when getUriForFile rejects the authority or path, when no app handles
                // the install intent, or on any other unexpected error from the copy.
                Toast.makeText(context,"请安装示例安全收银台",Toast.LENGTH_SHORT).show();
            }
        }
    }


    private boolean prepareApk() throws Exception{
        // From Android 7 the APK stays in the app's own files, where other apps cannot replace it;
        // older installers read only file URIs, so it goes to shared storage there
        storageRoot = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getFilesDir().getAbsolutePath()
                : Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().getAbsolutePath()
                : "/mnt/sdcard";
        // For example, a root of /x gives /x/zqhy_wx/saveApk, where the APK is written as
        // ZqhySafePay.apk.
        apkDir = storageRoot + "/zqhy_wx"+"/saveApk";
        return ( copyAsset(context,"ZqhySafePay.apk",apkDir));
    }

    private boolean copyAsset(Context context,String asset_apk_name,String save_path) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try{
            // 先创建目录文件夹
            File dir = new File(apkDir);
            if(!dir.exists()){
                dir.mkdirs();
            }
            File apkFile = new File(apkDir,"ZqhySafePay.apk");
            if(!apkFile.exists()){
                apkFile.createNewFile();
            }

            AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open(asset_apk_name);

            // FileOutputStream truncates the file, so each call rewrites the APK from assets
            // instead of keeping an old copy.
            fileOutputStream = new FileOutputStream(apkFile);
            int byteCount=0;
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the asset, which ends the loop; each chunk of up to
            // 1024 bytes is written as soon as it is read.
            while((byteCount = inputStream.read(buffer))>0){
                fileOutputStream.write(buffer, 0, byteCount);
            }
            fileOutputStream.close();
            inputStream.close();
            // true only after every byte is copied; any IOException, including createNewFile
            // failing because mkdirs could not create the folder, falls through to false.
            return true;
        }catch(IOException e){

        }finally{
            // closes the streams also when a read or write above fails
            try{
                if(inputStream != null) inputStream.close();
                if(fileOutputStream != null) fileOutputStream.close();
            }catch(IOException e){
            }
        }
        return false;
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Scans the names of all visible installed packages; on Android 11 and later that list
        // holds only packages this app may see, so a hidden cashier counts as not installed.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }
}
