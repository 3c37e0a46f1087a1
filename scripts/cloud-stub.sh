#!/usr/bin/env bash
# Makes what the cloud stand-in (stubs/cloudstub) needs in the build folder's cloud/: its key and
# self-signed certificate for every service host the clients reach (server.p12), a trust store
# holding that certificate (trust.jks) and a hosts file pointing those hosts at this machine.
# Maven runs it with its build folder and java.home; surefire's argLine names the three files.
set -euo pipefail
t=${1:-target}; keytool=${2:+$2/bin/}keytool
hosts="api.dropboxapi.com content.dropboxapi.com notify.dropboxapi.com www.dropbox.com
  www.googleapis.com oauth2.googleapis.com graph.microsoft.com localhost"
d=$t/cloud
rm -f $d/server.p12 $d/trust.jks $d/server.crt
mkdir -p $d/root
san=ip:127.0.0.1; for h in $hosts; do san+=,dns:$h; done
$keytool -genkeypair -alias cloud -keyalg RSA -keysize 2048 -validity 3650 -dname CN=cloudstub \
  -ext SAN=$san -keystore $d/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
$keytool -exportcert -rfc -alias cloud -keystore $d/server.p12 -storepass changeit -file $d/server.crt 2>/dev/null
$keytool -importcert -noprompt -alias cloud -file $d/server.crt -keystore $d/trust.jks -storetype JKS \
  -storepass changeit 2>/dev/null
for h in $hosts; do echo "127.0.0.1 $h"; done > $d/hosts
